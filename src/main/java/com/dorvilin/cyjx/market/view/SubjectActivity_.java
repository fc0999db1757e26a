/*
 * Extends SubjectActivity to bind its four views from activity_subject and then run init().
 * onCreate requests a title-less window and runs the parent onCreate while viewInjector is the
 * current notifier, which registers this activity with it. It then restores the previous notifier
 * and sets the layout. Each setContentView overload notifies viewInjector, which calls
 * onViewChanged.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public  final class SubjectActivity_
    extends SubjectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A window feature must be requested before any content is set, so this comes before the
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(com.dorvilin.cyjx.market.R.layout.activity_subject);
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
        // press is forwarded to it; the key still goes to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        emptyLayout = ((RelativeLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.ll_list_empty_layout));
        errorLayout = ((FrameLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.fl_list_error_layout));
        listView = ((DropDownListView) finder.findViewById(com.dorvilin.cyjx.market.R.id.lv_subject));
        backButton = ((TextView) finder.findViewById(com.dorvilin.cyjx.market.R.id.tv_back));
        // init() dereferences backButton and listView, so both ids must exist in the layout. It
        // also requests page 1, so every setContentView call reloads the first page.
        init();
    }

}
