/*
 * Holds the skin thumbnail ImageView. For a view without an iv_skin child, such as the adapter's
 * plain spacer, imageView stays null.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

/**
 * 皮肤的viewholder
 */
final class SkinViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final BackGroundSkinActivity activity;
    public ImageView imageView;
    public SkinViewHolder(BackGroundSkinActivity backGroundSkinActivity,View view){
        super(view);
        this.activity=backGroundSkinActivity;
        // Any exception during the lookup also leaves imageView null.
        try{
            imageView=(ImageView)view.findViewById(R.id.iv_skin);
        }catch (Exception e){

        }
    }

}
