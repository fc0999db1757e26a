/*
 * Supplies MsgContentFragment's layout and fills titleView and the four infoViews in a fixed
 * order, following the same notifier steps as the other subclasses here. onViewChanged also
 * attaches the back handler and then calls showMessage, which indexes infoViews 0 to 3 by
 * position.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MsgContentFragment_ extends MsgContentFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The list is created before super.onCreate, so it exists before any view callback fills
        // it.
        infoViews = new ArrayList<TextView>();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

	@Override
    public final View findViewById(int id) {
        View view;
        if (rootView == null)
            view = null;
        else
            view = rootView.findViewById(id);
        return view;
    }

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        View view;
        rootView = super.onCreateView(inflater, viewgroup, bundle);
        if (rootView == null)
            rootView = inflater.inflate(0x7f030064, viewgroup, false);
        view = rootView;
        return view;
    }

	@Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

	@Override
    public final void onViewChanged(HasViews viewFinder) {
        // Clearing first keeps indices 0 to 3 correct when the view is rebuilt. Without it, a
        // second pass would leave eight entries and showMessage would write into the stale first
        // four.
        infoViews.clear();
        titleView = (TextView)viewFinder.findViewById(0x7f0c005f);
        TextView IV;
        // Each view is added only if found. The order of these lookups defines the indices
        // showMessage uses, so a missing view shifts the later ones down.
        if ((IV = ((TextView)viewFinder.findViewById(0x7f0c0231))) != null)
            infoViews.add(IV);
        if ((IV = ((TextView)viewFinder.findViewById(0x7f0c0232))) != null)
            infoViews.add(IV);
        if ((IV = ((TextView)viewFinder.findViewById(0x7f0c0233))) != null)
            infoViews.add(IV);
        if ((IV = ((TextView)viewFinder.findViewById(0x7f0c0234))) != null)
            infoViews.add(IV);
        View backBT;
        if ((backBT = viewFinder.findViewById(0x7f0c0048)) != null)
            backBT.setOnClickListener(new MsgContentBackClickListener(this));
        // Runs after the fields and the list are filled, because showMessage reads both.
        showMessage();
    }
}
