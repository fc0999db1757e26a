/*
 * Shows a full-screen pager of images whose URLs come from the "imglist" extra, opening at the
 * "index" extra. PhotoPagerAdapter renders the pages and a counter shows the position as n/total.
 * currentIndex tracks the page on screen. The close view finishes the activity, and the download
 * view runs SavePhotoRunnable on a new thread.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.star.HackyViewPager;

/** 
 * 手势查看大图.
 */
public class PhotosActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	int currentIndex;
	
	private HackyViewPager viewPager;
	private View closeView;
	private TextView counterView;
	
	private int startIndex;
	/** 图片路径. */
	String[] imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photos);
		viewPager = (HackyViewPager) findViewById(R.id.hpv_photos_pager);
		closeView = findViewById(R.id.iv_close_bg);
		counterView = (TextView) findViewById(R.id.tv_photo_number);
		View downloadView = findViewById(R.id.tv_download);
		downloadView.setOnClickListener(this);
		
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayExtra("imglist");
		startIndex = intent.getIntExtra("index", 0);
        
		viewPager.setAdapter(new PhotoPagerAdapter(PhotosActivity.this, imageUrls));
		viewPager.setOnPageChangeListener(this);
		// The pager may clamp the requested index to the pages it has. currentIndex is read back
		// from the pager instead of copying startIndex.
		viewPager.setCurrentItem(startIndex);
		currentIndex = viewPager.getCurrentItem();
		//显示照片位置.
		if (imageUrls != null) {
			// The counter is 1-based: index 0 of 5 images shows "1/5".
			counterView.setText((viewPager.getCurrentItem()+1) + "/" + imageUrls.length);
		}
		closeView.setOnClickListener(this);
	}

	/**
	 * OnClick事件处理
	 */
	@Override
	public void onClick(View v) {
		if (R.id.iv_close_bg == v.getId()) {
			finish();
		} else if (R.id.tv_download == v.getId()) {
			// Saving runs on its own thread, keeping file work off the UI thread.
			new Thread(new SavePhotoRunnable(this)).start();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The counter and currentIndex are updated on scroll-state changes, because onPageSelected
		// does nothing.
		if (imageUrls != null) {
			currentIndex = viewPager.getCurrentItem();	
			counterView.setText((viewPager.getCurrentItem()+1) + "/" + imageUrls.length);
		}
	}
}
