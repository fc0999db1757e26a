/*
 * Opens StarShareDetailActivity for the tapped share and records the tapped position on the
 * activity. It passes the author's uid, the share's id as msgid and its first image as picurl.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;

/**
 * ShareItem点击监听
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalShareListActivity activity;

    ShareItemClickListener(PersonalShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        Intent intent = new Intent();
        intent.setClass(activity, StarShareDetailActivity.class);

        StarAreaListSummary share = activity.shares.get(position);
        int uid = share.userinfo.uid;
        int msgid = share.id;
        // A null or empty image list sends a null picurl, so a share with no images opens its
        // detail without a picture URL.
        String pic = share.imglist == null || share.imglist.length == 0 ? null : share.imglist[0];

        intent.putExtra("picurl", pic);
        intent.putExtra("uid", uid);
        intent.putExtra("msgid", msgid);
        activity.startActivity(intent);
    }
}
