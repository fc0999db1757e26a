/*
 * Binds SplashFragmentThree's views from the activity_splash_three layout and then lays them out.
 * onCreate makes viewHelper the current notifier while this fragment registers and the lists are
 * created. onCreateView inflates the root, and onViewCreated notifies viewHelper, which runs
 * onViewChanged to look up the ids, fill the fields and lists, and call layoutViews.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashFragmentThree_ extends SplashFragmentThree implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier after super.onCreate limits the swap to this call, so
        // the registration goes to viewHelper.
        OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        iconViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<ImageView>();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lastInjector);
    }

    @Override
    public final View findViewById(int id) {
        // Lookups made before onCreateView has set rootView return null.
        return rootView == null? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Neither base class supplies a view, so the layout is normally inflated here, unattached,
        // for the fragment manager to add.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_splash_three, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews viewContainer) {
        // Cleared first so a recreated view does not append duplicates.
        iconViews.clear();
        dotViews.clear();
        badgeImage = (ImageView) viewContainer.findViewById(R.id.icon_badge);
        headerImage = (ImageView) viewContainer.findViewById(R.id.header);
        bodyImage = (ImageView) viewContainer.findViewById(R.id.computer);

        // find1 and find2 become iconViews 0 and 1, and find3 to find5 become dotViews 0 to 2; a
        // missing id is skipped and shifts later entries down.
        View assign0 = viewContainer.findViewById(R.id.find1);
        if (assign0 != null) {
            iconViews.add((ImageView)assign0);
        }
        View assign1 = viewContainer.findViewById(R.id.find2);
        if (assign1 != null) {
            iconViews.add((ImageView)assign1);
        }
        View assign2 = viewContainer.findViewById(R.id.find3);
        if (assign2 != null) {
            dotViews.add((ImageView)assign2);
        }
        View assign3 = viewContainer.findViewById(R.id.find4);
        if (assign3 != null) {
            dotViews.add((ImageView)assign3);
        }
        View assign4 = viewContainer.findViewById(R.id.find5);
        if (assign4 != null) {
            dotViews.add((ImageView)assign4);
        }
        // Called only after all lookups, since layoutViews indexes both lists and sizes every
        // field; an unbound view makes it throw.
        layoutViews();
    }
}
