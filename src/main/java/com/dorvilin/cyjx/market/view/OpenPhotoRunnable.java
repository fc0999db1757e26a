/*
 * Opens PhotosActivity on the owner's image URLs. They are copied into an array under "imglist",
 * with the tapped position under "index", and the activity is started from the owner's context.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;

final class OpenPhotoRunnable implements Runnable {
    OpenPhotoRunnable(ImageJsBridge bridge, int i) {
        this.owner = bridge;
        this.position = i;
    }

    @Override
    public final void run() {
        String[] urls = new String[owner.imageUrls.size()];
        owner.imageUrls.toArray(urls);
        Intent intent = new Intent(owner.activity, PhotosActivity.class);
        intent.putExtra("imglist", urls);
        intent.putExtra("index", position);

        owner.context.startActivity(intent);
    }


    final int position;
    final ImageJsBridge owner;
}
