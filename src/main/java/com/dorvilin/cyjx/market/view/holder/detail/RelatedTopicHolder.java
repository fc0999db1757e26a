/*
 * Shows two related topics side by side, each with a picture and a title, and opens the tapped
 * one. bindData takes a list of topics and uses only its first two entries. Tapping either image
 * starts SubjectLoadDataUtils with that topic's id and title and the context given at
 * construction.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean.Relatedtopic;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.widget.RatioImageView;

import java.util.List;

public final class RelatedTopicHolder extends BaseHolder implements
		android.view.View.OnClickListener {

	private RatioImageView firstImage;
	private RatioImageView secondImage;
	private TextView firstTitle;
	private TextView secondTitle;

	/**
	 * Kept from bindData so onClick can look up the tapped topic.
	 */
	private List<Relatedtopic> topics;

	UMImageLoader imageLoader = UMImageLoader.getInstance();
	/**
	 * Shows a large default image while loading, on an empty URL or on failure; unlike the other
	 * holders here, it sets no fade-in displayer.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_app_big)
			.showImageForEmptyUri(R.drawable.default_app_big)
			.showImageOnFail(R.drawable.default_app_big)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
	/**
	 * Context handed to SubjectLoadDataUtils when a topic is tapped.
	 */
	private Context context;


	public RelatedTopicHolder(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected View createView() {

		View view =  View.inflate(UIUtils.getContext(), R.layout.holder_relatedtopic,
				null);

		firstImage = (RatioImageView) view.findViewById(R.id.img_relatedtopic_first);
		secondImage = (RatioImageView) view.findViewById(R.id.img_relatedtopic_second);

		firstTitle = (TextView) view.findViewById(R.id.txt_relatedtopic_first);
		secondTitle = (TextView) view.findViewById(R.id.txt_relatedtopic_second);

		return view;
	}

	@Override
	protected void bindData(Object value) {

		// The list needs at least two entries; with fewer, get(1) throws
		// IndexOutOfBoundsException.
		topics = (List<Relatedtopic>) value;

		imageLoader.displayImage(topics.get(1).picurl, secondImage, displayOptions);

		imageLoader.displayImage(topics.get(0).picurl, firstImage, displayOptions);

		firstTitle.setText(topics.get(0).title);

		secondTitle.setText(topics.get(1).title);

		firstImage.setOnClickListener(this);
		
		secondImage.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		int topicId;
		String title;
		// Only the two images carry this listener, so any view other than firstImage means the
		// second topic.
		if(view == firstImage) {
			topicId = topics.get(0).topicid;
			title = topics.get(0).title;
		} else {
			topicId = topics.get(1).topicid;
			title = topics.get(1).title;
		}
		// Loading starts from the tapped topic's id and title; this holder does nothing after
		// that.
		new SubjectLoadDataUtils(context, topicId, title).load();
	}

}
