/*
 * Lazily builds and caches Universal Image Loader display options inside one shared instance, one
 * set per getter. Each getter uses double-checked locking on the class, builds its options on the
 * first call and returns the same object after that. All sets decode as RGB_565 with integer
 * subsampling and use one drawable for loading, empty URI and failure. They differ only in that
 * drawable and in whether memory and disk caching are on.
 */
package com.dorvilin.cyjx.market.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvilin.cyjx.market.R;

public class DisplayImageOptionsUtils {

	private static DisplayImageOptionsUtils instance;
	private DisplayImageOptions optionsA = null;
	private DisplayImageOptions optionsB = null;
	private DisplayImageOptions optionsC = null;
	private DisplayImageOptions optionsD = null;
	private DisplayImageOptions optionsE = null;
    private DisplayImageOptions optionsF = null;
	private DisplayImageOptionsUtils(){
	}

	/**
	 * Double-checked, so only the first calls take the lock and later calls return the stored
	 * instance.
	 */
	public static DisplayImageOptionsUtils getInstance() {
		if (instance == null) {
			synchronized (DisplayImageOptionsUtils.class) {
				if (instance == null) {
					instance = new DisplayImageOptionsUtils();
				}
			}
		}
		return instance;
	}
	
	public final DisplayImageOptions getOptionsA() {
		if(optionsA == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsA == null) {
			// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops transparency,
			// and IN_SAMPLE_INT shrinks large images by a whole-number factor while decoding.
			optionsA = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.apploading).showImageForEmptyUri(R.drawable.apploading).showImageOnFail(R.drawable.apploading).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				}
			}
		}
		return optionsA;
	}
	
	public final DisplayImageOptions getOptionsB() {
		if(optionsB == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsB == null) {
			optionsB = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageloding).showImageForEmptyUri(R.drawable.imageloding).showImageOnFail(R.drawable.imageloding).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				}
			}
		}
		return optionsB;
	}
	
	public final DisplayImageOptions getOptionsC() {
		if(optionsD == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsD == null) {
			// Without cacheInMemory or cacheOnDisk this set leaves both caches off.
			optionsD = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.person_base_iv).showImageForEmptyUri(R.drawable.person_base_iv).showImageOnFail(R.drawable.person_base_iv).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				}
			}
		}
		return optionsD;
	}
	
	public final DisplayImageOptions getOptionsE() {
		if(optionsE == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsE == null) {
			// Same placeholder as getOptionsF, but with both caches off.
			optionsE = new DisplayImageOptions.Builder().showImageOnLoading(2131689625).showImageForEmptyUri(2131689625).showImageOnFail(2131689625).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				}
			}
		}
		return optionsE;
	}
	
	public final DisplayImageOptions getOptionsF() {
		if(optionsF == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsF == null) {
			optionsF = new DisplayImageOptions.Builder().showImageOnLoading(2131689625).showImageForEmptyUri(2131689625).showImageOnFail(2131689625).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				}
			}
		}
		return optionsF;
	}
}
