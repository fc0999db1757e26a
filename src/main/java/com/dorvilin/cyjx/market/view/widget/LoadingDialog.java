/*
 * Non-cancelable loading dialog with a message and a LoadingImageView. The constructor precomputes
 * 60 (x, y) points, and onCreate passes only the first of them to setArc. show schedules frame
 * ticks on frameHandler, whose callback receives this dialog, and dismiss removes any pending
 * ticks.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

public final class LoadingDialog extends Dialog {
    float points[][] = new float[60][2];
    LoadingImageView loadingImage;
    private TextView messageView;
    private float startX = 90, startY = 120, step = 6;
    int frame = 0;
    private final int midFrame = 30;
    Handler frameHandler = new Handler(new MarqueeTickCallback(this));
    private String message;
    private float accel = -0.4f;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_update_dialog);
        step = 12;

        points[0][0] = startX;
        points[0][1] = startY;
        // First half: x climbs 12 per frame from 90, and y = x + 30 + 12i - 0.2i², so point 1 is
        // (102, 143.8) and point 30 is (450, 660).
        for (int i = 1; i < midFrame + 1; i++) {
            points[i][0] = points[i - 1][0] + step;
            points[i][1] = points[i][0] + midFrame + 12 * i + accel * i * i / 2.0f;
        }

        step = 6;
        accel = 0.4f;
        startX = points[midFrame][0];

        // Second half: y rises 6 per frame from 660, and x = previous y - 210 + 0.2(i-30)², so
        // point 31 is (450.2, 666).
        for (int i = midFrame + 1; i < midFrame * 2; i++) {
            points[i][1] = points[i - 1][1] + step;
            points[i][0] = points[i - 1][1] - (midFrame * 3 + 120) + accel * (i - midFrame) * (i - midFrame) / 2.0f;
        }

    }

    public LoadingDialog(Context context, String message) {
        this(context);
        this.message = message;
    }

    public void setMessage(String message) {
        // Updates the view only after onCreate has run and only for non-empty text; the text is
        // not stored, so calls made earlier have no effect.
        if (messageView != null && !TextUtils.isEmpty(message))
            messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        final Window window = getWindow();
        loadingImage = (LoadingImageView) window.findViewById(R.id.loadingImage);
        messageView = (TextView) window.findViewById(R.id.messageView);
        loadingImage.setArc(points[0][0], points[0][1]);
        messageView.setText(message);

    }

    @Override

    public void show() {
        // Clearing pending messages first keeps a repeated show from running two tick chains; the
        // first tick comes after 1000/24 = 41 ms in integer division.
        frameHandler.removeCallbacksAndMessages(null);
        frameHandler.sendEmptyMessageDelayed(0, 1000 / 24);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        frameHandler.removeCallbacksAndMessages(null);
    }
}
