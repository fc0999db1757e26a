/*
 * Gives the parent activity a layout with no title bar, binds its views by id and then hands over
 * to initView. While super.onCreate runs, this instance's notifier is installed as the current
 * one, and the previous notifier is put back afterwards. Each setContentView override fires this
 * notifier, which leads to onViewChanged.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class SubjectDetailOtherActivity_ extends
		SubjectDetailOtherActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		// The previous notifier is restored before setContentView; the call below still reaches
		// onViewChanged because it goes through this instance's own notifier field.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_main_other);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before API level 5 the framework did not call onBackPressed, so the back key is routed
		// to it by hand; the key event still goes to super afterwards.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		pullRefresh = (PullToRefreshScrollView) hasViews
				.findViewById(R.id.pull);
		downloadButton = (ImageView) hasViews
				.findViewById(R.id.iv_start_download);
		installAllButton = (TextView) hasViews
				.findViewById(R.id.btn_one_key_install);
		loadingBar = (ProgressBar) hasViews.findViewById(R.id.loading);
		backButton = (TextView) hasViews.findViewById(R.id.rl_back_button);
		statusText = (TextView) hasViews.findViewById(R.id.tv_download_state);
		listView = (StickyListHeadersListView) hasViews
				.findViewById(R.id.lv_list_listView);
		titleText = (TextView) hasViews.findViewById(R.id.tv_download_num);
		loadingContainer = (RelativeLayout) hasViews
				.findViewById(R.id.loading_container);

		// Runs only after all nine view fields above are assigned.
		initView();
	}

}
