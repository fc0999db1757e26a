/*
 * Binds the list fragment's views by id once its view exists, then runs setupViews. onCreate
 * installs its own notifier and registers this fragment as the listener while the superclass
 * creates, then restores the previous notifier. onViewCreated fires that notifier, which calls
 * onViewChanged. The undownload_list_main layout is inflated only when the superclass returns no
 * view.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadUnUpdataFragment_ extends DownloadUnUpdataFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(injectionState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the root, so lookups made earlier find
        // nothing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.undownload_list_main, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged on this fragment through the notifier registered in onCreate.
        injectionState.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews holder) {
        this.listView = ((ListView) holder.findViewById(R.id.listview));
        this.frameLayout = ((FrameLayout) holder.findViewById(R.id.fl_mask));
        this.bottomBar = ((LinearLayout) holder.findViewById(R.id.bottom_bar));
        this.loadingLayout = ((RelativeLayout) holder.findViewById(R.id.loading_layout));
        // Runs only after all four view fields are set, because setupViews dereferences them.
        setupViews();
    }
}
