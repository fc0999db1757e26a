/*
 * Generic in-app browser that loads the URL from the intent's "url" extra with JavaScript enabled.
 * Each toolbar listener is attached only when its view exists in the layout, and each listener is
 * given this activity. The back key steps through WebView history before closing. A bottom bar
 * slides in or out through one shared animation, called by the tap and scroll entry points.
 */
package com.dorvilin.cyjx.market.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity{

  /**
   * Messages sent to this handler are processed by WebTitleHandler, which holds this activity.
   */
  Handler handler = new Handler(new WebTitleHandler(this));

  WebView webView;
  String url;
  TextView titleView;
  LinearLayout bottomBar;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.web_activity);
    url = getIntent().getStringExtra("url");
    titleView = ((TextView) this.findViewById(R.id.back_title));
    webView = ((WebView) this.findViewById(R.id.web_view));
    bottomBar = ((LinearLayout) this.findViewById(R.id.web_bottom_bar));
    View openInBrowserBtn = this.findViewById(R.id.web_browser);
    // findViewById returns null when the layout lacks a view, so each listener is set behind a
    // null check.
    if(openInBrowserBtn != null) openInBrowserBtn.setOnClickListener(new OpenInBrowserClickListener(this));
    View closeButton = this.findViewById(R.id.web_close);
    if(closeButton != null) closeButton.setOnClickListener(new CloseClickListener2(this));
    if(titleView != null) titleView.setOnClickListener(new BackClickListener2(this));
    View refreshButton = this.findViewById(R.id.web_refresh);
    if(refreshButton != null) refreshButton.setOnClickListener(new MenuClickListener(this));
    View reloadButton = this.findViewById(R.id.web_reload);
    if(reloadButton != null) reloadButton.setOnClickListener(new ReloadClickListener(this));
    View retryButton = this.findViewById(R.id.retry);
    if(retryButton != null) retryButton.setOnClickListener(new RetryClickListener2(this));
		webView.loadUrl(url);
		// File downloads the page starts go to WebDownloadListener, and page navigation goes to
		// WebViewClientImpl.
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.getSettings().setJavaScriptEnabled(true);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back leaves the activity only when the WebView has no history; otherwise it steps back one
    // page and consumes the key.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Taps and scrolls toggle the bar in the same way; they are separate entry points for callers.
   */
  final void toggleBottomBarOnTap() {
    animateBottomBar();
  }
  
  final void toggleBottomBarOnScroll() {
    animateBottomBar();
  }
  
  // Slides the bottom bar in when hidden, or out when shown.
  private void animateBottomBar() {
    // Slide-in starts one full bar height below its place and moves up over 50 ms; the bar is made
    // visible first so that the animation is drawn.
    if(bottomBar.getVisibility() == View.GONE) {
      Animation anim = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f);
      anim.setDuration(50);
      anim.setInterpolator(new AccelerateInterpolator());
      bottomBar.setVisibility(View.VISIBLE);
      bottomBar.startAnimation(anim);
    } else if(bottomBar.getVisibility() == View.VISIBLE) {
      Animation anim = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 1.0f);
      anim.setDuration(50);
      anim.setInterpolator(new AccelerateInterpolator());
      anim.setAnimationListener(new BottomBarAnimationListener(this));
      bottomBar.startAnimation(anim);
    }
  }
}
