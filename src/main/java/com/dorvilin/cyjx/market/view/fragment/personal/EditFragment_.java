/*
 * Inflates the edit-profile layout and fills EditFragment's view fields using AndroidAnnotations'
 * OnViewChangedNotifier. onCreate registers this instance with its own notifier, and onCreateView
 * inflates the layout only when the superclass returns no view. onViewCreated then fires
 * onViewChanged, which looks up the views, attaches the back, avatar and save click handlers, and
 * finally calls updateView. That order matters because updateView dereferences the fields assigned
 * just before it.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFragment_
    extends EditFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public final void onCreate(Bundle savedInstanceState) {
        // The registration in the next line goes into injector because it is swapped in as the
        // current notifier. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public final View findViewById(int id) {
        View view;
        // Returns null until onCreateView has set rootView, so lookups made before the view exists
        // find nothing.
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
            rootView = layoutinflater.inflate(0x7f030061, viewgroup, false);
        view = rootView;
        return view;
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        emailView = (TextView)viewFinder.findViewById(0x7f0c0216);
        nicknameLayout = (RelativeLayout)viewFinder.findViewById(0x7f0c0214);
        nicknameView = (TextView)viewFinder.findViewById(0x7f0c0213);
        avatarView = (CircleImageView)viewFinder.findViewById(0x7f0c0211);
        saveButton = (TextView)viewFinder.findViewById(0x7f0c021b);
        titleView = (TextView)viewFinder.findViewById(0x7f0c005f);
        backButton = (TextView)viewFinder.findViewById(0x7f0c0048);
        passwordLayout = (RelativeLayout)viewFinder.findViewById(0x7f0c0215);
        securityLayout = (RelativeLayout)viewFinder.findViewById(0x7f0c0218);
        securityView = (TextView)viewFinder.findViewById(0x7f0c0219);
        // Handlers are attached only to views found in the layout. Fields without a null check
        // here are dereferenced directly by updateView, so the layout must contain them.
        if (backButton != null)
            backButton.setOnClickListener(new EditBackClickListener(this));
        View avatarContainer = viewFinder.findViewById(0x7f0c0210);
        if (avatarContainer != null)
            avatarContainer.setOnClickListener(new EditAvatarClickListener(this));
        if (saveButton != null)
            saveButton.setOnClickListener(new EditSaveClickListener(this));
        // Runs last so every field it reads is already assigned.
        updateView();
    }
}
