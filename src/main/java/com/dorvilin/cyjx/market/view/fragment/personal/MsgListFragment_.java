/*
 * Supplies MsgListFragment's layout and fills its header, delete bar, list, edit button and
 * loading container, following the same notifier steps as the other subclasses here. onViewChanged
 * attaches click handlers for select-all, delete, edit and back, each only when its view exists,
 * and then calls initList.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MsgListFragment_ extends MsgListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
            rootView = inflater.inflate(0x7f030065, viewgroup, false);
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
        headerLayout = (RelativeLayout)viewFinder.findViewById(0x7f0c0384);
        deleteBar = (LinearLayout)viewFinder.findViewById(0x7f0c0237);
        listView = (DropDownListView)viewFinder.findViewById(0x7f0c013c);
        editButton = (TextView)viewFinder.findViewById(0x7f0c0236);
        loadingContainer = (FrameLayout)viewFinder.findViewById(0x7f0c0024);
        View allBtn;
        // One local variable is reused for each button lookup: select-all, delete and back. Each
        // handler is attached only if its view is found.
        if ((allBtn = viewFinder.findViewById(0x7f0c0238)) != null)
            allBtn.setOnClickListener(new MsgListSelectAllClickListener(this));
        if ((allBtn = viewFinder.findViewById(0x7f0c0239)) != null)
            allBtn.setOnClickListener(new MsgListDeleteClickListener(this));
        if (editButton != null)
            editButton.setOnClickListener(new MsgListEditClickListener(this));
        if ((allBtn = viewFinder.findViewById(0x7f0c0235)) != null)
            allBtn.setOnClickListener(new MsgListBackClickListener(this));
        // Runs last because initList uses listView, headerLayout and loadingContainer, which are
        // assigned above.
        initList();
    }
}
