/*
 * Extends ScreenShootActivity to fill its fields from the launching intent and bind its layout
 * views before the parent's init() runs. onCreate reads the "position" and "url" extras and
 * requests a title-less window. It then runs the parent onCreate while viewInjector is the current
 * notifier, which registers this activity with it, restores the previous notifier and sets the
 * layout. Each setContentView overload notifies viewInjector, which calls onViewChanged to look up
 * the container and pager and run init().
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public  final class ScreenShootActivity_
    extends ScreenShootActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so the parent's onCreate already sees position and
        // urls.
        readIntentExtras();
        // A window feature must be requested before any content is set, so this comes before every
        // setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(com.dorvilin.cyjx.market.R.layout.activity_screen_shoot);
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
    public final void onViewChanged(HasViews finder) {
        container = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.screen_shoot_container));
        viewPager = ((ViewPager) finder.findViewById(com.dorvilin.cyjx.market.R.id.screen_shoot_viewpager));
        init();
    }

    /**
     * A missing extras bundle or a missing key leaves the field at its prior value rather than
     * clearing it.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("position")) {
                position = extras.getInt("position");
            }
            if (extras.containsKey("url")) {
                urls = extras.getStringArrayList("url");
            }
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        // Re-reading here keeps position and urls in step with a replacement intent, but views are
        // not rebound and init() does not run again.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
