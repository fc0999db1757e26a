package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.model.CommentsInfo;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

/**
 * Reads extras, sets the layout and binds the comment views before afterViews().
 */
public final class CommentActivity_ extends CommentActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier viewInjectorHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Extras come before super.onCreate, so busType and commentsInfo are set when the parent
        // starts.
        readIntentExtras();
        requestWindowFeature(1);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjectorHelper);
        setContentView(0x7f030026);
    }

    // Non-generic override, so that this class implements HasViews.findViewById(int).
    public final View findViewById(int id) {
        return super.findViewById(id);
    }

    public final void setContentView(int i) {
        super.setContentView(i);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * For key code 4 without repeat, this calls onBackPressed only when SdkVersionHelper.getSdkInt() is below 5.
     * The key still reaches super.
     */
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    /**
     * Views are bound before afterViews(). Missing ids leave their fields null.
     */
    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews viewfinder) {
        commentListView = (DropDownListView) viewfinder.findViewById(0x7f0c013c);
        backText = (TextView) viewfinder.findViewById(0x7f0c0048);
        commentEdit = (EditText) viewfinder.findViewById(0x7f0c013d);
        sendButton = (Button) viewfinder.findViewById(0x7f0c013e);
        bottomLayout = (RelativeLayout) viewfinder.findViewById(0x7f0c0389);
        afterViews();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("bustype")) {
                busType = bundle.getInt("bustype");
            }
            // The value is cast to CommentsInfo. Another type stored under this key throws
            // ClassCastException.
            if (bundle.containsKey("CommentsInfo")) {
                commentsInfo = (CommentsInfo) bundle.getSerializable("CommentsInfo");
            }
        }
    }

    /**
     * A replacement intent re-reads both extras. Absent keys keep the earlier values.
     */
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }
}
