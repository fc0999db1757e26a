/*
 * Runs a network diagnosis screen with five check rows, each made of a layout, a progress bar, an
 * icon and a label. onCreate sizes a ring view from the screen width, starts an endless spinner
 * rotation, and launches a NetworkChecker whose listener holds this activity. resultHandler
 * forwards its messages to a handler object that also holds this activity, and its message 0 is
 * dropped in onDestroy. Retry hides the result views, restarts both animators, starts a fresh
 * checker, and resets every row to its checking state. Each row's parts are kept in parallel
 * arrays indexed 0 to 4.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.NetworkChecker;

public class DiagnoseActivity extends Activity implements View.OnClickListener {

    RingAnimationView ringAnimation;
    ObjectAnimator rotateAnimator;
    Animator pulseAnimator;
    int screenWidth;
    int ringRadius;
    int strokeWidth;
    int stepIndex;
    int headerHeight, centerX, centerY;
    TextView backText;
    RelativeLayout ringContainer;
    ImageView spinnerIcon;
    ImageView resultIcon;
    TextView statusText;
    Button retryButton;
    RelativeLayout rowLayout0;
    ProgressBar rowProgress0;
    ImageView rowIcon0;
    TextView rowText0;
    RelativeLayout rowLayout1;
    ProgressBar rowProgress1;
    ImageView rowIcon1;
    TextView rowText1;
    RelativeLayout rowLayout2;
    ProgressBar rowProgress2;
    ImageView rowIcon2;
    TextView rowText2;
    RelativeLayout rowLayout3;
    ProgressBar rowProgress3;
    ImageView rowIcon3;
    TextView rowText3;
    RelativeLayout rowLayout4;
    ProgressBar rowProgress4;
    ImageView rowIcon4;
    TextView rowText4;
    /**
     * All arrays below share the row index 0..4, so the same index in each refers to the same row.
     */
    ObjectAnimator[] rowFadeAnimators = new ObjectAnimator[5];
    ObjectAnimator[] rowSpinAnimators = new ObjectAnimator[5];
    RelativeLayout[] rowLayouts = new RelativeLayout[5];
    ProgressBar[] rowProgresses = new ProgressBar[5];
    ImageView[] rowIcons = new ImageView[5];
    TextView[] rowTexts = new TextView[5];
    /**
     * Boolean array elements start as null, so each entry is set to false before it is read.
     */
    Boolean[] rowChecked = new Boolean[5];
    Boolean[] rowPassed = new Boolean[5];
    Handler resultHandler = new Handler(new DiagnoseResultHandler(DiagnoseActivity.this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets rowChecked before any result can be handled.
        for (int i = 0; i < rowChecked.length; i++) {
            rowChecked[i] = false;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_diagnose);

        screenWidth = AndroidUtil.getScreenDimension(getApplicationContext(), true);
        // Example: 1080 px wide at density 3 gives a ring radius of 1080 - 450 = 630 px and a
        // stroke width of 105 px.
        ringRadius = screenWidth - AndroidUtil.dpToPx(getApplicationContext(), 150);
        strokeWidth = ringRadius / 6;
        backText = (TextView) findViewById(R.id.back);
        ringContainer = (RelativeLayout) findViewById(R.id.ringContainer);
        spinnerIcon = (ImageView) findViewById(R.id.spinnerIcon);
        resultIcon = (ImageView) findViewById(R.id.resultIcon);
        statusText = (TextView) findViewById(R.id.statusText);
        retryButton = (Button) findViewById(R.id.retryButton);
        rowLayout0 = (RelativeLayout) findViewById(R.id.rowLayout0);
        rowProgress0 = (ProgressBar) findViewById(R.id.rowProgress0);
        rowIcon0 = (ImageView) findViewById(R.id.rowIcon0);
        rowText0 = (TextView) findViewById(R.id.rowText0);
        rowLayout1 = (RelativeLayout) findViewById(R.id.rowLayout1);
        rowProgress1 = (ProgressBar) findViewById(R.id.rowProgress1);
        rowIcon1 = (ImageView) findViewById(R.id.rowIcon1);
        rowText1 = (TextView) findViewById(R.id.rowText1);
        rowLayout2 = (RelativeLayout) findViewById(R.id.rowLayout2);
        rowProgress2 = (ProgressBar) findViewById(R.id.rowProgress2);
        rowIcon2 = (ImageView) findViewById(R.id.rowIcon2);
        rowText2 = (TextView) findViewById(R.id.rowText2);
        rowLayout3 = (RelativeLayout) findViewById(R.id.rowLayout3);
        rowProgress3 = (ProgressBar) findViewById(R.id.rowProgress3);
        rowIcon3 = (ImageView) findViewById(R.id.rowIcon3);
        rowText3 = (TextView) findViewById(R.id.rowText3);
        rowLayout4 = (RelativeLayout) findViewById(R.id.rowLayout4);
        rowProgress4 = (ProgressBar) findViewById(R.id.rowProgress4);
        rowIcon4 = (ImageView) findViewById(R.id.rowIcon4);
        rowText4 = (TextView) findViewById(R.id.rowText4);

        rowLayouts[0] = rowLayout0;
        rowLayouts[1] = rowLayout1;
        rowLayouts[2] = rowLayout2;
        rowLayouts[3] = rowLayout3;
        rowLayouts[4] = rowLayout4;

        rowProgresses[0] = rowProgress0;
        rowProgresses[1] = rowProgress1;
        rowProgresses[2] = rowProgress2;
        rowProgresses[3] = rowProgress3;
        rowProgresses[4] = rowProgress4;

        rowIcons[0] = rowIcon0;
        rowIcons[1] = rowIcon1;
        rowIcons[2] = rowIcon2;
        rowIcons[3] = rowIcon3;
        rowIcons[4] = rowIcon4;

        rowTexts[0] = rowText0;
        rowTexts[1] = rowText1;
        rowTexts[2] = rowText2;
        rowTexts[3] = rowText3;
        rowTexts[4] = rowText4;

        // The activity is passed in two roles. The ring view is added to the container before the
        // first layout pass.
        ringAnimation = new RingAnimationView(DiagnoseActivity.this, DiagnoseActivity.this);
        ringContainer.addView(ringAnimation);

        // One full turn every 3 seconds at constant speed, repeating until cancelled in onDestroy.
        rotateAnimator = ObjectAnimator.ofFloat(spinnerIcon, "rotation", 0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();

        retryButton.setOnClickListener(this);

        // Registered before the first draw, so the listener runs once layout sizes are known.
        ringContainer.getViewTreeObserver().addOnPreDrawListener(new HeaderHeightPreDrawListener(DiagnoseActivity.this));

        startDiagnosis();
    }

    /**
     * 开始诊断。
     */
    private void startDiagnosis() {
        // Each call builds a new checker, so every retry starts its own run.
        NetworkChecker checker = new NetworkChecker(new DiagnoseNetworkListener(DiagnoseActivity.this));
        checker.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending result message so it does not arrive after the screen is destroyed.
        resultHandler.removeMessages(0);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The back view finishes the screen without stopping a check that is still running.
        if (R.id.back == v.getId()) {
            finish();
        } else if (R.id.retryButton == v.getId()) {
            // Puts the screen back into its in-progress state: spinner shown, result icon, status
            // text and retry button hidden.
            spinnerIcon.setVisibility(View.VISIBLE);
            resultIcon.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.INVISIBLE);

            if (rotateAnimator != null) {
                rotateAnimator.start();
            }
            // pulseAnimator is restarted only if it has been assigned.
            if (pulseAnimator != null) {
                pulseAnimator.start();
            }

            startDiagnosis();

            // Clears both flags for each of the five rows and restores the loading icon, grey
            // colour and "checking" text, with the icon hidden behind a visible progress bar.
            for (int i = 0; i < rowIcons.length; i++) {
                rowChecked[i] = false;
                rowPassed[i] = false;
                rowIcons[i].setVisibility(View.INVISIBLE);
                rowIcons[i].setImageResource(R.drawable.diag_loading);
                rowTexts[i].setTextColor(Color.parseColor("#8f8f8f"));
                rowTexts[i].setText(getResources().getString(R.string.text_checking));
                rowProgresses[i].setVisibility(View.VISIBLE);
            }
        }
    }

}
