/*
 * Supplies the views for the four-icon splash page in SplashFragmentFour. It inflates
 * fragment_splash_4 when the base returns no view, binds the inherited fields and the sideImages
 * list by ID, and then calls layoutViews. The AndroidAnnotations OnViewChangedNotifier links the
 * steps: onCreate registers this fragment, and onViewCreated triggers onViewChanged.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.VerticalProgressBar;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashFragmentFour_ extends SplashFragmentFour
        implements HasViews, OnViewChangedListener
{
    private View rootView_;

    private final OnViewChangedNotifier viewHelper_ = new OnViewChangedNotifier();


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Swapping in viewHelper_ makes the register call attach to this fragment's notifier; the
        // old notifier comes back after super.onCreate.
        OnViewChangedNotifier injectorHelper = OnViewChangedNotifier.replaceNotifier(viewHelper_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The list must exist before onViewChanged, which only clears it and appends to it.
        sideImages = new ArrayList<ImageView>();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injectorHelper);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored a root view.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Fragment's default onCreateView returns null and the base class does not override it, so
        // the layout is inflated here without being attached, since the fragment manager adds it
        // to the container.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_splash_4, container, false);
        }
        return rootView_;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass so that onViewChanged sees the finished view.
        viewHelper_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews view)
    {
        // Clearing first keeps a recreated view from appending a second set of icons.
        sideImages.clear();
        progressBar = (VerticalProgressBar) view.findViewById(R.id.splash_4_progress);
        bottomImage = (ImageView) view.findViewById(R.id.splash_4_bottom);
        shadowBar = (ImageView) view.findViewById(R.id.splash_4_shadow);
        leftImage = (ImageView) view.findViewById(R.id.splash_4_left);
        headerImage = (ImageView) view.findViewById(R.id.splash_4_header);
        {
            // Icons are added in ID order 0 to 3, matching layoutViews' tables; a missing ID is
            // skipped, which leaves fewer than the four entries layoutViews reads.
            ImageView icon = (ImageView) view.findViewById(R.id.splash_4_icon_0);
            if (icon != null) {
                sideImages.add(icon);
            }
        }
        {
            ImageView icon = (ImageView) view.findViewById(R.id.splash_4_icon_1);
            if (icon != null) {
                sideImages.add(icon);
            }
        }
        {
            ImageView icon = (ImageView) view.findViewById(R.id.splash_4_icon_2);
            if (icon != null) {
                sideImages.add(icon);
            }
        }
        {
            ImageView icon = (ImageView) view.findViewById(R.id.splash_4_icon_3);
            if (icon != null) {
                sideImages.add(icon);
            }
        }
        // Called last because it reads every field set above.
        layoutViews();
    }
}
