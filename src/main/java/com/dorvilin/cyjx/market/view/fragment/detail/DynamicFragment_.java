/*
 * Subclass that finds DynamicFragment's views and starts its load once the view exists. onCreate
 * installs this instance's OnViewChangedNotifier and registers this fragment with it, but only for
 * the duration of super.onCreate, then restores whichever notifier was active before. onCreateView
 * inflates detail_dynamic_tab and keeps it as rootView, which findViewById searches. onViewCreated
 * then fires the notifier, and onViewChanged binds the four view fields and calls loadDetail.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.WaveView;

public final class DynamicFragment_
    extends com.dorvilin.cyjx.market.view.fragment.detail.DynamicFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private View rootView;
    /**
     * Each instance has its own notifier, which holds the listener registered in onCreate.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps the swap scoped to this one onCreate call.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the root view.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // DynamicFragment does not override onCreateView, so the base Fragment returns null and
        // the layout is inflated here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.detail_dynamic_tab, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the lookups in onViewChanged() can resolve.
        injector.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        headerLayout = (LinearLayout) hasViews.findViewById(R.id.dynamic_head);
        waveView = ((WaveView) hasViews.findViewById(R.id.waveView));
        rowContainer = ((LinearLayout) hasViews.findViewById(R.id.row_container));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        // loadDetail must run after the lookups, because it sets the minimum height on
        // rowContainer.
        loadDetail();
    }

}
