/*
 * Shows two related subjects side by side, each as an image with a title, and opens a subject when
 * its image is tapped. bindData expects a List of Relatedtopic with at least two entries: index 0
 * feeds the first image and title, and index 1 feeds the second. The list is kept in topics so
 * that onClick can look up the tapped entry's id and title and hand them to SubjectLoadDataUtils,
 * which loads that subject.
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

/**
 * 专题详情中相关专题的holder
 */
public final class RelatedTopicHolder2 extends BaseHolder implements View.OnClickListener {

	/** 相关专题标题1 */
	private TextView firstTitle;
	/** 相关专题标题2 */
	private TextView secondTitle;
	/** 可调整比例的ImageView1 */
	private RatioImageView firstImage;
	/** 可调整比例的ImageView2 */
	private RatioImageView secondImage;
	/** 图片加载器 */
	UMImageLoader imageLoader = UMImageLoader.getInstance();
	/** 图片的显示设置 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
																	.showImageOnLoading(R.drawable.item_default)
																	.showImageForEmptyUri(R.drawable.item_default)
																	.showImageOnFail(R.drawable.item_default)
																	.cacheInMemory(true).cacheOnDisk(true)
																	.bitmapConfig(Bitmap.Config.RGB_565)
																	.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	/** 相关专题的数据 */
	private List<Relatedtopic> topics;
	/**
	 * Context passed to SubjectLoadDataUtils on click; the layout itself is inflated with
	 * UIUtils.getContext().
	 */
	private Context context;

	public RelatedTopicHolder2(Context context) {
		this.context = context;
	}
	
	/**
	 *     布局放置两个图片和标题;  点击图片加载相关专题内容
	 */
	@Override
	protected View createView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.item_holder_related_topic2, null);
		firstImage = (RatioImageView) view.findViewById(R.id.img_related_topic_1);
		secondImage = (RatioImageView) view.findViewById(R.id.img_related_topic_2);
		firstTitle = (TextView) view.findViewById(R.id.tv_related_topic1_title);
		secondTitle = (TextView) view.findViewById(R.id.tv_related_topic2_title);
		return view;

	}

	/**
	 * @param data  相关专题的数据集合中的两个元素
	 */
	@Override
	protected void bindData(Object data) {
		// Unchecked cast. A list with fewer than two elements throws IndexOutOfBoundsException at
		// get(1).
		topics = (List<Relatedtopic>) data;
		// 加载图片
		imageLoader.displayImage(topics.get(1).picurl, secondImage, displayOptions);
		imageLoader.displayImage(topics.get(0).picurl, firstImage, displayOptions);
		firstTitle.setText(topics.get(0).title);
		secondTitle.setText(topics.get(1).title);
		// Both images share this holder as their listener, and onClick tells them apart by
		// reference.
		firstImage.setOnClickListener(this);
		secondImage.setOnClickListener(this);
	}
	
	/**
	 * 相关专题图片点击事件处理
	 */
	@Override
	public void onClick(View v) {
		int topicid;
		String title;
		// 根据点击的图片确定相关专题的id
		if (v == firstImage) {
			topicid = topics.get(0).topicid;
			title = topics.get(0).title;
		} else {
			// Any click source other than firstImage lands here, which, with only these two
			// listeners registered, means secondImage.
			topicid = topics.get(1).topicid;
			title = topics.get(1).title;
		}
		// 加载相关专题的数据
		new SubjectLoadDataUtils(context, topicid, title).load();
	}
}
