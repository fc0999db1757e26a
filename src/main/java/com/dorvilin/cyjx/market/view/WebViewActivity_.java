/*
 * Shows the page given by the "url" extra in a WebView inside a layout that has a bottom bar of
 * optional buttons. The extra is read before super.onCreate, and then this layout is set so that
 * onViewChanged can bind the views. onViewChanged attaches a listener class to each button the
 * layout contains, then loads the page with JavaScript enabled. Downloads go to
 * WebDownloadListener and page handling goes to WebPageClient.
 */
package com.dorvilin.cyjx.market.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Silences the lint warning that enabling JavaScript below would otherwise raise.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class WebViewActivity_ extends WebViewActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	TextView backButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Must come before setContentView, because onViewChanged loads url straight away.
		readIntentExtras();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_webview);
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
	public final void onViewChanged(HasViews hasViews) {
		webView = (WebView) hasViews.findViewById(R.id.webview);
		// The base onCreate sets its own layout first, which has no R.id.webview; this layout's
		// views are bound when onCreate sets it next.
		if (webView == null) {
			return;
		}
		bottomBar = (LinearLayout) hasViews.findViewById(R.id.layout_bottombar);
		backButton = (TextView) hasViews.findViewById(R.id.rl_back_button);
		final View viewBtnWhite = hasViews.findViewById(R.id.btn_white);
		// Each button is optional; if the layout lacks one, its listener is simply skipped.
		if (viewBtnWhite != null) {
			viewBtnWhite.setOnClickListener(new WhiteButtonClickListener(this));
		}
		final View viewBtnNight = hasViews.findViewById(R.id.btn_night);
		if (viewBtnNight != null) {
			viewBtnNight.setOnClickListener(new NightButtonClickListener(this));
		}
		final View viewBtnNext = hasViews.findViewById(R.id.btn_next);
		if (viewBtnNext != null) {
			viewBtnNext.setOnClickListener(new NextButtonClickListener(this));
		}
		final View viewBtnPrevious = hasViews.findViewById(R.id.btn_previous);
		if (viewBtnPrevious != null) {
			viewBtnPrevious.setOnClickListener(new PreviousButtonClickListener(this));
		}
		final View viewBtnRefresh = hasViews.findViewById(R.id.btn_refresh);
		if (viewBtnRefresh != null) {
			viewBtnRefresh.setOnClickListener(new ReloadClickListener(this));
		}
		if (backButton != null) {
			backButton.setOnClickListener(new BackClickListener2(this));
		}
		// url comes from the "url" extra.
		webView.loadUrl(url);
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebPageClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void readIntentExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("url")) {
				// Without the key, url keeps its previous value.
				url = extras_.getString("url");
			}
		}
	}

	@Override
	public final void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Only url is updated; the page already loaded is not reloaded here.
		readIntentExtras();
	}

	@Override
	public final View findViewById(int id) {
		// Simply delegates to the base lookup.
		return super.findViewById(id);
	}

}
