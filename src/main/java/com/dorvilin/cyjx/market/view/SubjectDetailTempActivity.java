/*
 * Shows a loading screen for a topic known only by its id and optional title, and requests the
 * topic's data with TopicVersionRequest. The result goes to TempDataCallback and the loading
 * layout reports to TempLoadingCallback, both created with this activity; a Handler built on
 * TempActivityHandler is also kept.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.TopicVersionRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

public class SubjectDetailTempActivity extends Activity implements View.OnClickListener {
    int topicId;
    String title;

    private TextView backButton;
    private RelativeLayout loadingContainer;
    private FrameLayout loadingFrame;
    LoadingLayoutUtil loadingLayout;
    private int userId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_temp);
        loadingContainer = (RelativeLayout) findViewById(R.id.rl_progress_container);
        loadingFrame = (FrameLayout) findViewById(R.id.loading_container);
        backButton = (TextView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // The id may arrive as an int or a string extra: when the int read gives 0 the string is
        // parsed, and a missing or non-numeric string is only logged, leaving topicId at 0.
        topicId = getIntent().getIntExtra("topicid", 0);
        if (topicId == 0) {
            try {
                topicId = Integer.valueOf(getIntent().getStringExtra("topicid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        title = getIntent().getStringExtra("title");
        userId = UserAccount.getInstance().uid;
        token = UserAccount.getInstance().accessKey;
        loadingLayout = new LoadingLayoutUtil(this, loadingContainer, loadingFrame, new TempLoadingCallback(this));
        loadSubject();

    }

    /**
     * Reads uid and accessKey from UserAccount at call time rather than the fields saved in
     * onCreate.
     */
    public final void loadSubject() {
        new TopicVersionRequest().requestTopicVersion(UserAccount.getInstance().uid, UserAccount
                        .getInstance().accessKey
                , topicId, new TempDataCallback(this));

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) finish();
    }


    public String pageType = "0";
    public String pageTitle;
    Handler handler = new Handler(new TempActivityHandler(this));

    @Override
    protected void onDestroy() {
        // Stops the loading animation before the activity is torn down.
        if (loadingLayout != null) loadingLayout.stopLoadingAnimation();
        super.onDestroy();
    }
}
