/*
 * A RecyclerView view holder with one field for each kind of row group, from a single app row to
 * two-app, four-app, banner-four and banner-list groups. The constructor only passes the item view
 * to the superclass and sets none of these fields.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 首页所有的ViewHolder
 */
public class HomeViewHolder extends RecyclerView.ViewHolder {

    public static class AdAttribute {
    }

    public static class AdAttributeFour {
    }

    /**
     * Footer控件
     */
    public static class FooterAttribute {
    }

    /**
     * Update更新控件
     */
    public static class UpdateAttribute {
    }

    public AppAttribute appHolder;
    public TwoAppAttribute twoAppHolder;
    public FourAppAttribute fourAppHolder;
    public BannerFourAppAttribute bannerFourHolder;
    public BannerListAppAttribute bannerListHolder;

    protected HomeViewHolder(View itemView) {
        super(itemView);
    }
}
