/*
 * Shows a document page inside a WebView, with a back button and a loading overlay. onCreate finds
 * the views and builds a LoadingLayoutUtil around the loading container and loading view, with a
 * callback that holds this activity. It then turns on JavaScript and single-column layout, starts
 * the page load, and attaches a web view client that also holds this activity. onDestroy stops the
 * loading animation through the same helper.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

public class DisclaimerActivity extends Activity implements View.OnClickListener{

	private View backButton;
	WebView webView;
    LoadingLayoutUtil loadingLayoutUtil;
    private RelativeLayout loadingContainer;
    private FrameLayout loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		
		backButton = findViewById(R.id.disclaimer_back_button);
		webView = (WebView) findViewById(R.id.disclaimer_webview);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container_base);
		loadingView = (FrameLayout) findViewById(R.id.loading_view_base);
		// The helper gets both loading views found above, so the layout must contain the
		// loading_container_base and loading_view_base ids.
		loadingLayoutUtil = new LoadingLayoutUtil(this, loadingContainer, loadingView, new DisclaimerLoadingCallback(this));

		backButton.setOnClickListener(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl(AppConfig.http("https://www.appmarket.example") + "/docs/useritem.html");
		DisclaimerWebViewClient webViewClient = new DisclaimerWebViewClient(this);
		webView.setWebViewClient(webViewClient);
	
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.disclaimer_back_button){
			// Finishing is the only action, so any view outside the back button that reaches this
			// listener is ignored.
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The helper is set in onCreate; this check keeps teardown from failing if creation
    	// stopped before that line.
    	if (loadingLayoutUtil != null) {
    		loadingLayoutUtil.stopLoadingAnimation();
    	}
    }
	
}
