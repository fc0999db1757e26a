/*
 * Shows the about screen: a version label plus four tappable rows, all routed through one onClick
 * that switches on the view id. Back closes the screen, website opens a link through an app
 * chooser, feedback opens a send chooser pre-addressed to the configured email, and disclaimer
 * starts DisclaimerActivity. onResume and onPause bracket the visit with MAgent page start and end
 * calls.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.MAgent;

public class AboutActivity extends Activity implements View.OnClickListener {
    private View backButton;
    private View websiteButton;
    private View feedbackButton;
    private View disclaimerButton;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        this.backButton = findViewById(R.id.icon_back);
        this.websiteButton = findViewById(R.id.layout_website);
        this.feedbackButton = findViewById(R.id.layout_feedback);
        this.disclaimerButton = findViewById(R.id.layout_copyright);
        this.versionText = (TextView) findViewById(R.id.text_description);
        this.backButton.setOnClickListener(this);
        this.websiteButton.setOnClickListener(this);
        this.feedbackButton.setOnClickListener(this);
        this.disclaimerButton.setOnClickListener(this);
        // The label is a fixed prefix followed by AppConfig.VERSION_NAME.
        this.versionText.setText("当前版本：" + AppConfig.VERSION_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page label must match the one passed to onPageStart in onResume, so the start and
        // end calls name the same page.
        MAgent.onPageEnd("关于APP");
    }

    @Override
    public void onResume() {
        super.onResume();
        MAgent.onPageStart("关于APP");
    }

    @Override
    public void onClick(View v) {
        // Only the website and feedback branches use this intent; back and disclaimer ignore it.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.icon_back) {
            finish();
        } else if (id == R.id.layout_website) {
            // The scheme is added here, so the website string resource is expected to hold only
            // host and path.
            intent.setData(Uri.parse("http://" + getResources().getString(R.string.website)));
            intent.setAction("android.intent.action.VIEW");
            // createChooser shows the picker every time rather than going straight to a default
            // app.
            startActivity(Intent.createChooser(intent, "选择应用程序"));
        } else if (id == R.id.layout_feedback) {
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{getString(R.string.email)});
            // A wildcard type lets any app that handles SEND appear in the chooser.
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, "选择应用程序"));
        } else if (id == R.id.layout_copyright) {
            startActivity(new Intent(this, DisclaimerActivity.class));
        }
    }
}
