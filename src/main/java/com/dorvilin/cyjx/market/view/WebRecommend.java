/*
 * Full-screen page that shows a web recommendation list, adds the current date to its URL, and
 * exposes a JavaScript bridge to the page. The on-screen back button and the system back key both
 * leave through exitWithTransition. That method launches the app's own package first when the home
 * activity is not running.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WebRecommend extends Activity implements OnClickListener {

	TextView backButton;
	WebView webView;
	/**
	 * The query ends with "time=" so that onCreate can add the date; each instance adds it only
	 * once.
	 */
	private String url = AppConfig.http("http://d1.appmarket.example") + "/tui/tuijian.html?pf=1&time=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_recommend);
		backButton = (TextView) findViewById(R.id.ic_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.web_view);
		
		// The yyyyMMdd pattern gives an eight-digit date in the default locale, so the URL changes
		// once per calendar day.
		String time = new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(Calendar.getInstance().getTime());
		url = url+time;
		webView.loadUrl(url);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new RecommendWebViewClient(this));
		// Page scripts reach AppJsBridge under the name haoyong.
		webView.addJavascriptInterface(new AppJsBridge(this), "haoyong");
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ic_back) {
			exitWithTransition();
		} 
	}
	
	@Override
	public void onBackPressed() {
		exitWithTransition();
		super.onBackPressed();
	}

	private void exitWithTransition() {
		// When HomeActivity is not running, the app's own package is launched before this page
		// finishes.
		if (!HomeActivity.isRunning)
			AndroidUtil.launchAppByPackage(this, getPackageName());
		finish();
		// The transition override follows finish so that it applies to this exit.
		overridePendingTransition(R.anim.hold, R.anim.scale_out);
	}
}
