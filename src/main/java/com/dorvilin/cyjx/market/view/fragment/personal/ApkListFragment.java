/*
 * Shows the apps recorded in UserAccount.userPackages as a sorted list inside a PersonalActivity.
 * onCreateView wires the views and builds ApkListAdapter over the apkList field and a
 * LoadingLayoutUtil. It then calls loadInstalledApps, which refills that same list in place and
 * posts message 0 to the handler for ApkListHandlerCallback. onResume and onPause report page
 * start and end to MAgent with one fixed label.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApkListFragment extends HYBaseFragment implements AdapterView.OnItemClickListener {
    private PersonalActivity activity ;
    private View rootView ;
    List<AppInfo> apkList = new ArrayList<AppInfo>() ;
    ApkListAdapter adapter ;
    private Handler handler = new Handler(new ApkListHandlerCallback(this));
    String fromWherePager;
	DropDownListView listView ;
	TextView titleText ;
	RelativeLayout emptyLayout ;
    FrameLayout loadingContainer ;

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a PersonalActivity; pressBack later relies on this
        // reference.
        this.activity = (PersonalActivity) activity ;
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MAgent.onPageEnd("个人中心-安装的应用");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until onCreateView has run, so the guard covers a resume before that;
        // otherwise every rows redraw on each return to the page.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        MAgent.onPageStart("个人中心-安装的应用");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.appsummarylist2, container, false);
        titleText = (TextView) rootView.findViewById(R.id.tv_about_fragment_titlebar_name);


        loadingContainer = (FrameLayout) rootView
                .findViewById(R.id.fl_appsummarylist2_container_loading);
        listView = (DropDownListView) rootView.findViewById(R.id.list_appsummarylist2_applist);
        emptyLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_appsummarylist2_linearlayout_networkerror);
		View view = rootView.findViewById(R.id.rl_about_fragment_titlebar_backbtn);
		if(view != null){
			view.setOnClickListener(new ApkListRetryClickListener(this));
		}
        // The divider is taken from a colour resource and drawn one pixel high.
        listView.setDivider(getActivity().getResources().getDrawable(R.color.dividedcolor));
        listView.setDividerHeight(1);
        listView.disableFooter(false);
        // apkList is handed to the adapter once here and never reassigned; loadInstalledApps only
        // clears and refills it.
        adapter = new ApkListAdapter(this, getActivity(), apkList);
        listView.setAdapter(adapter);
        Bundle args = getArguments();
        if (args != null) {
            fromWherePager = args.getString("fromWherePager");
        }
        // loadingLayout is a field inherited from HYBaseFragment, built over emptyLayout and
        // loadingContainer.
        this.loadingLayout = new LoadingLayoutUtil(getActivity(), emptyLayout,
                loadingContainer, new ApkListLoadingCallback(this));
        // Runs after the adapter and the title view exist, because loadInstalledApps writes to
        // titleText.
        loadInstalledApps();
        listView.setOnItemClickListener(new ApkListItemClickListener(this));
        return rootView;
    }

    final void loadInstalledApps() {
		titleText.setText("已安装软件");
        apkList.clear();
        // The values are copied into a new list, so the sort below does not reorder the map; an
        // empty map leaves apkList empty and message 0 is still sent.
        ArrayList<AppInfo> apps = new ArrayList<>(UserAccount.userPackages
                .values());
        // The order comes from AppInfo's natural ordering, so AppInfo must be Comparable.
        Collections.sort(apps);
        apkList.addAll(apps);
        handler.sendEmptyMessage(0);
    }

    final void pressBack() {
        // Builds a BACK key-down event and passes it to the host's onKeyDown, so the activity
        // treats it like a press of the back key.
        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, e);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
