/*
 * Extends SubjectDetailCommentActivity to copy its launch extras into fields and bind its comment
 * views before the parent's init() runs. onCreate reads the extras and requests a title-less
 * window. It then runs the parent onCreate while viewInjector is the current notifier, which
 * registers this activity with it, restores the previous notifier and sets
 * activity_subject_comment. Each setContentView overload notifies viewInjector, which calls
 * onViewChanged to look up the views and call init().
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public  final class SubjectDetailCommentActivity_
    extends SubjectDetailCommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so the parent's onCreate already sees busType,
        // exitAll, topicId and type.
        readIntentExtras();
        // A window feature must be requested before any content is set, so this comes before every
        // setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(com.dorvilin.cyjx.market.R.layout.activity_subject_comment);
    }

    @Override
    public final void setContentView(int viewId) {
        super.setContentView(viewId);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not call onBackPressed itself, so the first back
        // press (repeat count 0) is forwarded to it; the key still goes to super.onKeyDown and its
        // result is returned.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        commentInput = ((EditText) finder.findViewById(com.dorvilin.cyjx.market.R.id.et_comment_input));
        // The comment list is looked up by the lv_subject id, the same id SubjectActivity_ uses
        // for its list, each within its own layout.
        commentList = ((DropDownListView) finder.findViewById(com.dorvilin.cyjx.market.R.id.lv_subject));
        commentLayout = ((RelativeLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.rl_subject_comment_layout));
        sendButton = ((Button) finder.findViewById(com.dorvilin.cyjx.market.R.id.btn_send_comment));
        backButton = ((TextView) finder.findViewById(com.dorvilin.cyjx.market.R.id.tv_back));
        // init() runs only after all five views are looked up, so it sees them as bound from the
        // current layout.
        init();
    }

    /**
     * Each key is copied only when present, so absent keys leave busType, exitAll, topicId and
     * type at their existing values, and a null bundle changes none of them.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("bustype")) {
                busType = extras.getInt("bustype");
            }
            if (extras.containsKey("exitall")) {
                exitAll = extras.getBoolean("exitall");
            }
            if (extras.containsKey("topicid")) {
                topicId = extras.getInt("topicid");
            }
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        // Replacing the intent refreshes the four fields, but views are not rebound and init() is
        // not called again.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
