/*
 * Feeds rows of up to three photo thumbnails to a list view. Each entry of rows is one row's URL
 * list. getView inflates or reuses a row layout and loads one thumbnail per URL through
 * UMImageLoader. It sets the three containers' visibility from the URL count and attaches a
 * PhotoClickListener2 that opens the full viewer at the tapped index.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.ThumbImageView;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

/**
 * 相册列表适配器
 */
public final class PhotoGridAdapter extends BaseAdapter {

	private UMImageLoader imageLoader;
	/**
	 * Thumbnail edge length in pixels, 100 dp converted once in the constructor and used for both
	 * width and height.
	 */
	private int thumbSize;
	/**
	 * The launcher drawable is shown while loading, for empty URIs and on failure; images are
	 * cached in memory and on disk, decoded as RGB_565 and downsampled by an integer factor.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.launcher).showImageForEmptyUri(R.drawable.launcher).showImageOnFail(R.drawable.launcher).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	Context context;
	/**
	 * Each inner list holds one row's photo URLs; PhotoClickListener2 reads this field directly to
	 * build the full image list.
	 */
	List<List<String>> rows;

	public PhotoGridAdapter(Context context, List<List<String>> rows) {
		this.context = context;
		this.rows = rows;
		imageLoader = UMImageLoader.getInstance();
		thumbSize = AndroidUtil.dpToPx(UIUtils.getContext(), 100.0F);
	}

	@Override
	public final int getCount() {
		// A null list yields an empty list view instead of throwing.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_photo_grid, parent, false);
			holder = new PhotoGridHolder(this);
			holder.photo1 = (ImageView) convertView.findViewById(R.id.ivPhoto1);
			holder.photo2 = (ImageView) convertView.findViewById(R.id.ivPhoto2);
			holder.photo3 = (ImageView) convertView.findViewById(R.id.ivPhoto3);
			holder.row1 = (LinearLayout) convertView.findViewById(R.id.llRow1);
			holder.row2 = (LinearLayout) convertView.findViewById(R.id.llRow2);
			holder.row3 = (LinearLayout) convertView.findViewById(R.id.llRow3);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridHolder) convertView.getTag();
		}
		List<String> urls = rows.get(position);
		// Sizes 1 to 3 load that many thumbnails into photo1 onward and show that many containers;
		// any other size, including zero or more than three, hides all three.
		switch (urls.size()) {
			case 1:
				imageLoader.displayImage(urls.get(0), new ThumbImageView(holder.photo1, thumbSize, thumbSize), displayOptions);
				// Unused containers are set INVISIBLE rather than GONE, so they keep their space
				// and the visible thumbnails stay in place.
				holder.row3.setVisibility(View.INVISIBLE);
				holder.row2.setVisibility(View.INVISIBLE);
				holder.row1.setVisibility(View.VISIBLE);
				break;
			case 2:
				imageLoader.displayImage(urls.get(1), new ThumbImageView(holder.photo2, thumbSize, thumbSize), displayOptions);
				imageLoader.displayImage(urls.get(0), new ThumbImageView(holder.photo1, thumbSize, thumbSize), displayOptions);
				holder.row3.setVisibility(View.INVISIBLE);
				holder.row2.setVisibility(View.VISIBLE);
				holder.row1.setVisibility(View.VISIBLE);
				break;
			case 3:
				imageLoader.displayImage(urls.get(2), new ThumbImageView(holder.photo3, thumbSize, thumbSize), displayOptions);
				imageLoader.displayImage(urls.get(1), new ThumbImageView(holder.photo2, thumbSize, thumbSize), displayOptions);
				imageLoader.displayImage(urls.get(0), new ThumbImageView(holder.photo1, thumbSize, thumbSize), displayOptions);
				holder.row3.setVisibility(View.VISIBLE);
				holder.row2.setVisibility(View.VISIBLE);
				holder.row1.setVisibility(View.VISIBLE);
				break;
			default:
				holder.row3.setVisibility(View.INVISIBLE);
				holder.row2.setVisibility(View.INVISIBLE);
				holder.row1.setVisibility(View.INVISIBLE);
				break;
		}
		// A fresh listener is attached on every bind, so a recycled row view opens the URLs and
		// position of the row it now shows.
		PhotoClickListener2 imageClickListener = new PhotoClickListener2(this, urls, position);
		holder.photo3.setOnClickListener(imageClickListener);
		holder.photo2.setOnClickListener(imageClickListener);
		holder.photo1.setOnClickListener(imageClickListener);
		return convertView;
	}

}
