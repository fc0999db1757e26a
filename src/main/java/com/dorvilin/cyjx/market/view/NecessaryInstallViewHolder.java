/*
 * Holds one essentials-list row's child views so the adapter looks them up once per inflated row;
 * the activity reference is set at construction.
 */
package com.dorvilin.cyjx.market.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

/**
 * ViewHolder优化
 */
final class NecessaryInstallViewHolder {
	// icon图片
	ResizableImageView icon;
	// 勾选图标
	ImageView badge;
	// 标题
	TextView title;
	// 标题下方文字说明部分
	TextView subtitle;

	final NecessaryInstallActivity activity;

	NecessaryInstallViewHolder(NecessaryInstallActivity a) {
	    activity = a;
	}
}
