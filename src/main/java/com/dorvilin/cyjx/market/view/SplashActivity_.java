/*
 * Extends SplashActivity to bind its splash image, bottom bar and two lists of dynamic views
 * before the parent's init() runs. onCreate creates layoutList and imageList and requests a
 * title-less window. It then runs the parent onCreate while viewInjector is the current notifier,
 * which registers this activity with it, restores the previous notifier and sets activity_splash.
 * Every setContentView overload notifies viewInjector, which calls onViewChanged to look up the
 * views and call init(). onKeyDown sends the back key to onBackPressed on platforms below API
 * level 5.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public  final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as its listener during onCreate and calls onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Creating the lists before super.onCreate means they already exist when the parent's
        // onCreate runs and when onViewChanged fills them.
        layoutList = new ArrayList<LinearLayout>();
        imageList = new ArrayList<ImageView>();
        // A window feature must be requested before any content is set, so this comes before the
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back once the parent onCreate has returned; viewInjector
        // keeps the listener registered above.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout here triggers onViewChanged, so init() runs only after onCreate's
        // other steps have finished.
        setContentView(com.dorvilin.cyjx.market.R.layout.activity_splash);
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
        // Platforms below API level 5 do not call onBackPressed for the back key themselves, so
        // only the first press (repeat count 0) is forwarded to it and auto-repeated presses are
        // not. The key still goes to super.onKeyDown, whose result is returned.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        // Clearing first stops a second setContentView from appending views to the old entries;
        // each call rebuilds both lists from the current layout.
        layoutList.clear();
        imageList.clear();
        splashImage = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv));
        bottomLayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.bottom_layout));
        bottomImage = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.bottom_iv));
        {
            LinearLayout _linearlayout;
            // Each lookup adds the view only if it exists, so positions shift when ids are
            // missing. For example, if dynamic_ll2 is absent, dynamic_ll3 lands at index 1 and the
            // list holds at most five entries.
            _linearlayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_ll1));
            if (_linearlayout!= null) {
                layoutList.add(_linearlayout);
            }
        }
        {
            LinearLayout _linearlayout;
            _linearlayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_ll2));
            if (_linearlayout!= null) {
                layoutList.add(_linearlayout);
            }
        }
        {
            LinearLayout _linearlayout;
            _linearlayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_ll3));
            if (_linearlayout!= null) {
                layoutList.add(_linearlayout);
            }
        }
        {
            LinearLayout _linearlayout;
            _linearlayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_ll4));
            if (_linearlayout!= null) {
                layoutList.add(_linearlayout);
            }
        }
        {
            LinearLayout _linearlayout;
            _linearlayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_ll5));
            if (_linearlayout!= null) {
                layoutList.add(_linearlayout);
            }
        }
        {
            LinearLayout _linearlayout;
            _linearlayout = ((LinearLayout) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_ll6));
            if (_linearlayout!= null) {
                layoutList.add(_linearlayout);
            }
        }
        {
            ImageView _imageview;
            // The image slots are gathered in numeric order from dynamic_iv1 to dynamic_iv16,
            // skipping absent ids in the same way, so the list holds at most sixteen views.
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv1));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv2));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv3));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv4));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv5));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv6));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv7));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv8));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv9));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv10));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv11));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv12));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv13));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv14));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv15));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        {
            ImageView _imageview;
            _imageview = ((ImageView) finder.findViewById(com.dorvilin.cyjx.market.R.id.dynamic_iv16));
            if (_imageview!= null) {
                imageList.add(_imageview);
            }
        }
        // init() runs only after the single views and both lists are filled, so it sees them as
        // bound from the current layout.
        init();
    }

}
