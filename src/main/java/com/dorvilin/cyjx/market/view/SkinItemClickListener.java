/*
 * Opens a preview of the clicked skin. The view's adapter position in its parent RecyclerView
 * indexes skinUrls, and that URL goes to openSkinPreview with 1.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 皮肤滑动Item项的点击可以预览
 */
final class SkinItemClickListener implements View.OnClickListener{
    final BackGroundSkinActivity activity;

    SkinItemClickListener(BackGroundSkinActivity backGroundSkinActivity)
    {
        this.activity=backGroundSkinActivity;
    }

    @Override
    public void onClick(View v) {
        // The view must be a direct child of the RecyclerView, and its position must be a valid
        // skinUrls index.
        int position= ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        String url=activity.skinUrls.get(position);
        activity.openSkinPreview(url, 1);
    }
}
