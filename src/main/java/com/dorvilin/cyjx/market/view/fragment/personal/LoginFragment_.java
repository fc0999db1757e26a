/*
 * Supplies LoginFragment's view. onCreateView inflates the login layout when the superclass
 * returns none, and findViewById searches only inside that root. Unlike the other subclasses here,
 * it registers no view-changed listener of its own, so the notify call in onViewCreated fills no
 * fields of this class.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_ extends LoginFragment
    implements HasViews
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is still swapped in around super.onCreate and restored afterwards, keeping
        // the same lifecycle order as the sibling classes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public final View findViewById(int id) {
        View view;
        // Returns null until onCreateView has stored the root view.
        if (rootView == null)
            view = null;
        else
            view = rootView.findViewById(id);
        return view;
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view;
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
            rootView = layoutinflater.inflate(0x7f030062, viewgroup, false);
        view = rootView;
        return view;
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        injector.notifyViewChanged(this);
    }
}
