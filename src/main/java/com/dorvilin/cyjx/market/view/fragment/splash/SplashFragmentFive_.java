/*
 * Supplies the views for the animated splash page in SplashFragmentFive. It inflates
 * fragment_splash_5 when the base returns no view, looks up each view by ID into the inherited
 * fields and lists, attaches the centre click listener and then calls layoutViews. The
 * AndroidAnnotations OnViewChangedNotifier links these steps: onCreate registers this fragment as
 * a listener, and onViewCreated fires the notification that runs onViewChanged.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.VerticalProgressBar;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashFragmentFive_ extends SplashFragmentFive
        implements HasViews, OnViewChangedListener
{
    private View rootView_;

    private final OnViewChangedNotifier viewHelper_ = new OnViewChangedNotifier();


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Swapping in this fragment's notifier makes the static register call below attach to
        // viewHelper_; the previous notifier is restored after super.onCreate so other components
        // keep theirs.
        OnViewChangedNotifier injectorHelper = OnViewChangedNotifier.replaceNotifier(viewHelper_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The lists must exist before onViewChanged, which only clears them and appends to them.
        birdImages = new ArrayList<ImageView>();
        cloudImages = new ArrayList<ImageView>();
        starImages = new ArrayList<ImageView>();
        leafImages = new ArrayList<ImageView>();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injectorHelper);
    }

    @Override
    public final View findViewById(int id) {
        // Until onCreateView has stored a root view there is nothing to search, so lookups return
        // null.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Fragment's default onCreateView returns null and the base class does not override it, so
        // the layout is inflated here; it is not attached to the container because the fragment
        // manager adds it.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_splash_5, container, false);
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
        // Clearing first keeps a rebuilt view from appending a second set of views to lists that
        // survive from the old one.
        birdImages.clear();
        cloudImages.clear();
        starImages.clear();
        leafImages.clear();
        ringView = view.findViewById(R.id.splash_5_ring);
        pulseView = view.findViewById(R.id.splash_5_pulse);
        logoView = (ImageView) view.findViewById(R.id.splash_5_logo);
        progressBar = (VerticalProgressBar) view.findViewById(R.id.splash_5_progress);
        glowView = view.findViewById(R.id.splash_5_glow);
        footerImage = (ImageView) view.findViewById(R.id.splash_5_footer);
        centerView = (ImageView) view.findViewById(R.id.splash_5_center);
        sloganText = (TextView) view.findViewById(R.id.splash_5_slogan);
        {
            // Views are appended in ID order, which is the order layoutViews' tables expect. A
            // missing ID is skipped, which leaves the list shorter than the count layoutViews
            // reads.
            ImageView bird = (ImageView) view.findViewById(R.id.splash_5_bird_0);
            if (bird != null) {
                birdImages.add(bird);
            }
        }
        {
            ImageView bird = (ImageView) view.findViewById(R.id.splash_5_bird_1);
            if (bird != null) {
                birdImages.add(bird);
            }
        }
        {
            ImageView bird = (ImageView) view.findViewById(R.id.splash_5_bird_2);
            if (bird != null) {
                birdImages.add(bird);
            }
        }
        {
            ImageView bird = (ImageView) view.findViewById(R.id.splash_5_bird_3);
            if (bird != null) {
                birdImages.add(bird);
            }
        }
        {
            ImageView cloud = (ImageView) view.findViewById(R.id.splash_5_cloud_0);
            if (cloud != null) {
                cloudImages.add(cloud);
            }
        }
        {
            ImageView cloud = (ImageView) view.findViewById(R.id.splash_5_cloud_1);
            if (cloud != null) {
                cloudImages.add(cloud);
            }
        }
        {
            ImageView cloud = (ImageView) view.findViewById(R.id.splash_5_cloud_2);
            if (cloud != null) {
                cloudImages.add(cloud);
            }
        }
        {
            ImageView star = (ImageView) view.findViewById(R.id.splash_5_star_0);
            if (star != null) {
                starImages.add(star);
            }
        }
        {
            ImageView star = (ImageView) view.findViewById(R.id.splash_5_star_1);
            if (star != null) {
                starImages.add(star);
            }
        }
        {
            ImageView leaf = (ImageView) view.findViewById(R.id.splash_5_leaf_0);
            if (leaf != null) {
                leafImages.add(leaf);
            }
        }
        {
            ImageView leaf = (ImageView) view.findViewById(R.id.splash_5_leaf_1);
            if (leaf != null) {
                leafImages.add(leaf);
            }
        }
        {
            ImageView leaf = (ImageView) view.findViewById(R.id.splash_5_leaf_2);
            if (leaf != null) {
                leafImages.add(leaf);
            }
        }
        {
            // The click listener is wired only when the layout has the centre view.
            if (centerView != null) {
                centerView.setOnClickListener(new CenterClickListener(this));
            }
        }
        // Called last because it reads every field and list set above and builds the animations
        // that onStart uses.
        layoutViews();
    }
}
