/*
 * Shows the images from the "url" string-list extra in a ViewPager, opening at the "position"
 * extra, with a row of indicator dots. onCreate closes at once when the list is missing or empty;
 * otherwise it builds one dot per URL and hands paging to ScreenViewPager. ScreenViewPager creates
 * the pages and moves the dot highlight on page changes, reading imageUrls, indicatorViews and
 * displayOptions from this activity.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenShootActivity extends Activity{
    /**
     * Disk-cached, decoded as RGB_565 at two bytes per pixel and downsampled by an integer sample
     * size; failed loads show loading_img_small.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).showImageForEmptyUri(null).cacheOnDisk(true)
            .showImageOnFail(R.drawable.loading_img_small).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    int startPosition;
    ArrayList<String> imageUrls;
    ViewPager imagePager;
    LinearLayout indicatorLayout;
    List<ImageView> indicatorViews;
    private ScreenViewPager pagerAdapter;
    int screenWidth;
    int screenHeight;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_screen_shot);
        Intent intent = getIntent();
        startPosition = intent.getIntExtra("position",0);

        imageUrls = intent.getStringArrayListExtra("url");

        // finish does not stop onCreate, so the return is needed to skip building views for an
        // empty list.
        if(null==imageUrls||imageUrls.isEmpty()){
            finish();
            return;
        }

       imagePager = (ViewPager) findViewById(R.id.view_pager);
       indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);

        int count = imageUrls.size();
        // Half the screen width and height.
        screenWidth = AndroidUtil.getScreenDimension(this, true) / 2;
        screenHeight = AndroidUtil.getScreenDimension(this, false) / 2;

        pagerAdapter = new ScreenViewPager(this);

        indicatorViews = new ArrayList<>(count);

        for(int i =0;i < count;i++){
            ImageView imageView = new ImageView(this);
            // Sizes and margins are in raw pixels: each dot is 20 by 10 with 10 on each side.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(20,10);
            ll.setMargins(10,0,10,0);
            imageView.setLayoutParams(ll);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Dot 0 starts lit. For a non-zero startPosition, setCurrentItem below fires
            // onPageSelected because the listener is attached first, and that moves the highlight.
            if(i == 0){
                imageView.setImageResource(R.drawable.indicator_highlight);
            }else {
                imageView.setImageResource(R.drawable.indicator_default);
            }

            indicatorViews.add(imageView);
            indicatorLayout.addView(imageView);
        }

        imagePager.setAdapter(pagerAdapter);
        imagePager.setOnPageChangeListener(pagerAdapter);
        imagePager.setCurrentItem(startPosition);

    }
}
