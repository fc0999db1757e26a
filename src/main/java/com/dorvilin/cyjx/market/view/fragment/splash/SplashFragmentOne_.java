/*
 * Binds SplashFragmentOne's views from the activity_splash_one layout. onCreate makes viewHelper
 * the current notifier while this fragment registers as its listener and the three lists are
 * created. onCreateView inflates the root, and onViewCreated notifies viewHelper, which calls
 * onViewChanged to look up each id and fill the fields and lists. findViewById searches only that
 * root, so lookups before onCreateView return null.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashFragmentOne_ extends SplashFragmentOne implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the registration made in
        // between goes to viewHelper.
        OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The lists are created here, before any view exists, because onViewChanged only clears
        // and refills them.
        dotViews = new ArrayList<ImageView>();
        iconViews = new ArrayList<ImageView>();
        rowLayouts = new ArrayList<LinearLayout>();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lastInjector);
    }

    @Override
    public final View findViewById(int id) {
        return rootView == null? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // SplashFragmentOne does not override onCreateView and the platform Fragment returns null
        // by default, so the layout is normally inflated here; attachToRoot false leaves adding it
        // to the container to the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_splash_one, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the view binding in onViewChanged(...) once the view exists.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews viewContainer) {
        // Clearing first stops a recreated view from appending a second set of views to the lists.
        dotViews.clear();
        iconViews.clear();
        rowLayouts.clear();

        titleImage = (ImageView) viewContainer.findViewById(R.id.splash_title_img);
        footerImage = (ImageView) viewContainer.findViewById(R.id.splash_footer_img);
        titleText = (TextView) viewContainer.findViewById(R.id.text);
        bottomBar = (LinearLayout) viewContainer.findViewById(R.id.bottom_bar);
        headerImage = (ImageView) viewContainer.findViewById(R.id.header);
        centerPanel = (RelativeLayout) viewContainer.findViewById(R.id.land_logo_row);

        // Add order fixes the indices that layoutViews and onStart rely on: dot1 to dot4 become
        // dotViews 0 to 3, the icons become 0 to 2 with icon_windows last, and the three lines
        // become rowLayouts 0 to 2. An id missing from the layout is skipped, which shifts later
        // entries down.
        View assign0 = viewContainer.findViewById(R.id.dot1);
        if (assign0 != null) {
            dotViews.add((ImageView)assign0);
        }
        View assign1 = viewContainer.findViewById(R.id.dot2);
        if (assign1 != null) {
            dotViews.add((ImageView)assign1);
        }
        View assign2 = viewContainer.findViewById(R.id.dot3);
        if (assign2 != null) {
            dotViews.add((ImageView)assign2);
        }
        View assign3 = viewContainer.findViewById(R.id.dot4);
        if (assign3 != null) {
            dotViews.add((ImageView)assign3);
        }
        View assign4 = viewContainer.findViewById(R.id.icon_mobile);
        if (assign4 != null) {
            iconViews.add((ImageView)assign4);
        }
        View assign5 = viewContainer.findViewById(R.id.icon_mobile2);
        if (assign5 != null) {
            iconViews.add((ImageView)assign5);
        }
        View assign6 = viewContainer.findViewById(R.id.icon_windows);
        if (assign6 != null) {
            iconViews.add((ImageView)assign6);
        }
        View assign7 = viewContainer.findViewById(R.id.first_line);
        if (assign7 != null) {
            rowLayouts.add((LinearLayout)assign7);
        }
        View assign8 = viewContainer.findViewById(R.id.second_line);
        if (assign8 != null) {
            rowLayouts.add((LinearLayout)assign8);
        }
        View assign9 = viewContainer.findViewById(R.id.third_line);
        if (assign9 != null) {
            rowLayouts.add((LinearLayout)assign9);
        }

        // centerPanel must be bound by now. The listener goes on its view tree observer, which
        // calls pre-draw listeners before the tree is drawn.
        centerPanel.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }
}
