/*
 * Supplies the splash fragment's views and lists through the androidannotations view-change hooks.
 * onCreate creates both lists before the superclass runs and registers this listener with its own
 * notifier. onCreateView falls back to inflating fragment_non_port_splash. After onViewCreated the
 * notifier calls onViewChanged, which refills the lists in a fixed order and then calls
 * layoutViews.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class SplashFragmentTwo_ extends SplashFragmentTwo implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the current notifier, so registering in between attaches this
        // listener only to viewHelper, and restoring the old one afterwards leaves other
        // components untouched.
        OnViewChangedNotifier oldViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        labelViews = new ArrayList<>();
        animatedImages = new ArrayList<>();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewHelper);
    }

    @Override
    public final View findViewById(int i) {
        // Lookups before onCreateView has run return null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(i);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The superclass view is used when present; only a null result falls back to inflating the
        // layout.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_non_port_splash, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Clearing first stops a recreated view from appending to stale entries, keeping the
        // indices that layoutViews uses aligned with these ids.
        labelViews.clear();
        animatedImages.clear();
        logoView = (ImageView) hasViews.findViewById(R.id.app_icon);
        ImageView imageView = (ImageView) hasViews.findViewById(R.id.app_label_1);
        if (imageView != null) {
            labelViews.add(imageView);
        }
        ImageView imageView2 = (ImageView) hasViews.findViewById(R.id.app_label_2);
        if (imageView2 != null) {
            labelViews.add(imageView2);
        }
        ImageView imageView3 = (ImageView) hasViews.findViewById(R.id.app_label_3);
        if (imageView3 != null) {
            labelViews.add(imageView3);
        }
        // Missing ids are skipped, which shifts later images down a slot, and layoutViews reads
        // indices up to 5, so every id must be present or a get call throws.
        ImageView imageView4 = (ImageView) hasViews.findViewById(R.id.history);
        if (imageView4 != null) {
            animatedImages.add(imageView4);
        }
        ImageView imageView5 = (ImageView) hasViews.findViewById(R.id.porter);
        if (imageView5 != null) {
            animatedImages.add(imageView5);
        }
        ImageView imageView6 = (ImageView) hasViews.findViewById(R.id.geography);
        if (imageView6 != null) {
            animatedImages.add(imageView6);
        }
        ImageView imageView7 = (ImageView) hasViews.findViewById(R.id.math);
        if (imageView7 != null) {
            animatedImages.add(imageView7);
        }
        ImageView imageView8 = (ImageView) hasViews.findViewById(R.id.chinese);
        if (imageView8 != null) {
            animatedImages.add(imageView8);
        }
        ImageView imageView9 = (ImageView) hasViews.findViewById(R.id.english);
        if (imageView9 != null) {
            animatedImages.add(imageView9);
        }
        // layoutViews runs only after the lists and logo are bound, since it dereferences all of
        // them.
        layoutViews();
    }
}
