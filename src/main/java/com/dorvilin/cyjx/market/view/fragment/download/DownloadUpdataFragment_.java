/*
 * Binds the update page's views by id once its view exists, then runs setupViews, which also
 * starts loading the update list. onCreate swaps in this fragment's notifier while the superclass
 * creates, then restores the previous one. onViewCreated fires it, which leads to onViewChanged.
 * download_list_main is inflated only when the superclass returns no view.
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
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadUpdataFragment_ extends DownloadUpdataFragment implements HasViews, OnViewChangedListener {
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
        // Returns null before onCreateView has stored the root view.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the view to its
            // container.
            rootView = inflater.inflate(R.layout.download_list_main, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Calls onViewChanged on this fragment through the notifier registered during onCreate.
        injectionState.notifyViewChanged(this);
    }

    /**
     * The delete_bar view is stored as bottomBar. setupViews must run after every field here is
     * set, because it uses them and immediately starts loading the list.
     */
    @Override
    public final void onViewChanged(HasViews holder) {
        this.frameLayout = ((FrameLayout) holder.findViewById(R.id.fl_mask));
        this.bottomBar = ((LinearLayout) holder.findViewById(R.id.delete_bar));
        this.listView = ((ListView) holder.findViewById(R.id.listview));
        this.selectAllButton = ((TextView) holder.findViewById(R.id.select_all_checkbox));
        this.loadingLayout = ((RelativeLayout) holder.findViewById(R.id.loading_layout));
        setupViews();
    }
}
