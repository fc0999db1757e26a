/*
 * Opens PhotosActivity on a star post's full image list, starting at the tapped thumbnail.
 * StarAreaAdapter.getView builds one instance per bound row and attaches it to all three thumbnail
 * views, so the id of the clicked view selects the start index.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.view.PhotosActivity;

// 用于StarAreaAdapter. 见: StarAreaAdapter.getView().
final class PhotoClickListener implements OnClickListener{
    final StarAreaAdapter adapter;
    final StarAreaListSummary summary;

    // 见: StarAreaAdapter.getView()
    PhotoClickListener(StarAreaAdapter adapter, StarAreaListSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, PhotosActivity.class);
        intent.putExtra("imglist", summary.imglist);
        // Ids follow the thumbs order bound in getView: first image 0, second 1, third 2; any
        // other id sends no index extra.
        if (R.id.star_area_item_image == view.getId()) {
            intent.putExtra("index", 0);
        } else if (R.id.star_area_item_comment == view.getId()) {
            intent.putExtra("index", 1);
        } else if (R.id.star_area_item_share == view.getId()) {
            intent.putExtra("index", 2);
        }
        adapter.context.startActivity(intent);
    }
}
