/*
 * Lists one user's apps for a chosen type (collected, shared, downloaded or installed) and tab,
 * one page at a time. onCreateView reads type, tab, user and fromWherePager from the arguments and
 * builds AppListAdapter4 over shownApps. For types 0 and 2 it also splits locally stored ids into
 * 50-id pages, then calls loadNextPage. loadNextPage routes each request to a MessageApi call, a
 * local page fetch or a background task. updateAppList merges allApps into shownApps and decides
 * whether only three apps plus a header are shown.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.api.UnreadCountFetcher;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.adapter.AppListAdapter4;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppListFragment extends HYBaseFragment implements AdapterView.OnItemClickListener {
	UserProfile user;
	List<AppSummary> allApps;
	List<AppSummary> shownApps = new ArrayList<AppSummary>();
	/**
	 * One-based page number; the local path reads jsonPages.get(page - 1), so page 1 is the first
	 * 50 ids.
	 */
	int page = 1; 
	DropDownListView listView;
	ScrollView scrollView;
	View moreView;
	RelativeLayout contentLayout;
	AppListAdapter4 adapter;
	String tab;
	private int type = 0;
	RelativeLayout emptyLayout;
	FrameLayout loadingContainer ;
	/**
	 * When true, updateAppList empties shownApps before merging; it is reset to false at the end
	 * of updateAppList, except on the fans-only path, which leaves it true.
	 */
	public boolean needsRefresh = true;
	Handler handler = new Handler(new AppListRefreshCallback(this));
	Handler updateHandler = new AppListMessageHandler(this);
	Handler loadHandler = new Handler(new AppListLoadHandler(this));

	/**
	 * Pages of at most 50 ids from loadLocalAppList; only built for types 0 and 2, the only types
	 * whose uid-0 branch reads it.
	 */
	private List<JSONArray> jsonPages;
    private UnreadCountFetcher dataLoader;
	private String fromWherePager;
	
	/**
	 * Only delegates to TouristLoginHelper.launchTouristLogin; it reads or changes no fragment
	 * state.
	 */
	public static void refreshAppDetailCache(){
		TouristLoginHelper.launchTouristLogin();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * A nonzero user.uid always goes to a MessageApi request for the current page and tab. With
	 * uid 0, types 0 and 2 send the matching local id page, and past the last page an empty
	 * message goes to loadHandler instead. Types 3 and 4 with uid 0 start AppListLoadTask on a new
	 * thread for page 1 only. Type 1 matches no branch, so nothing is requested here.
	 */
	final void loadNextPage() {
		if (type == 0 ) {// 收藏的软件和游戏
			if (user.uid != 0) {
				MessageApi.requestTypeList(user.uid, page, this.tab, new AppListDataCallback(this));
			}else{
                if(page <= jsonPages.size()) {
                    dataLoader.requestBusStatus(1, jsonPages.get(page - 1), new AppListJsonCallback(this));
                }else{
                    // obtainMessage leaves what at 0, which is the code onDestroyView removes.
                    Message msg = loadHandler.obtainMessage();
                    loadHandler.sendMessage(msg);
                }
			}
		} else if(2 == type){ //下载过的应用
			if (user.uid != 0) {
				MessageApi.requestTypeListAlt(user.uid, page, this.tab, new AppListDataCallback(this));
			}else{
                if(page <= jsonPages.size()) {
                    dataLoader.requestBusStatus(1, jsonPages.get(page - 1), new AppListJsonCallback(this));
                }else{
                    Message msg = loadHandler.obtainMessage();
                    loadHandler.sendMessage(msg);
                }
			}
		} else if (3 == type || 4 == type) { //安装的应用
			if (user.uid != 0) {
				MessageApi.requestTypeListExtra(user.uid, page, this.tab, new AppListDataCallback(this));
			}else{
				if(page == 1 ){
					Thread loadThread = new Thread(new AppListLoadTask(this));
					loadThread.start();
				}else{
					Message msg = loadHandler.obtainMessage();
					loadHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.appsummarylist2, container, false);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_appsummarylist2_linearlayout_networkerror);
		loadingContainer = (FrameLayout) rootView
				.findViewById(R.id.fl_appsummarylist2_container_loading);
		listView = (DropDownListView) rootView.findViewById(R.id.list_appsummarylist2_applist);
		
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_personalinfo_scrollview);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_personalinfo_linearlayout_headcontainer);
		moreView = rootView.findViewById(R.id.v_personalinfo_shadow_container);
		moreView.setOnClickListener(new AppListActionClickListener(this));
		
		// The loading layout is only created while nothing is shown, so a view re-created after
		// apps were listed keeps the earlier one.
		if(this.shownApps.size() == 0)
			this.loadingLayout = new LoadingLayoutUtil(getActivity(), contentLayout,
					loadingContainer, new AppListRetryCallback(this));
		
		Bundle bundle = this.getArguments();
		if(bundle != null){
			this.fromWherePager = bundle.getString("fromWherePager");
			this.type = bundle.getInt("type");
			this.tab = bundle.getString("tab");
			// A true "boolean" argument starts download-state updates at once; listView is already
			// set at this point.
			boolean visiable = bundle.getBoolean("boolean");
			if (visiable) {
				startDownloadUpdate();
			}
			this.user = (UserProfile) bundle.getSerializable("user");
			// Without a user the view is returned before the adapter, listeners and loading are
			// set up; the adapter null check in onResume allows for this.
			if(this.user ==null)
				return rootView;
			this.nickname = this.user.nickName;
		}
		adapter = new AppListAdapter4(getActivity(), shownApps, this.listView, this.fromWherePager);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnFooterClickListener(new AppListRetryClickListener(this));
		
		// Empty nicknames become "TA", and those over 12 characters are cut to 12 plus "...", so
		// 20 characters become a 15-character string.
		if(TextUtils.isEmpty(nickname))
			nickname = "TA";
		else if(nickname.length() > 12){
			String longer = nickname.substring(0, 12);
			nickname  =longer + "...";
		}
		
		// Local id pages are built only for collected (0) and downloaded (2) lists, and before the
		// first request that may read them.
		if(this.type == 0){
			this.loadLocalAppList("collect_app");
		}else if(2 == this.type){
			this.loadLocalAppList("down_app");
		}
		this.loadNextPage();

		return rootView;
	}

	public final void startDownloadUpdate() {
		// setUserVisibleHint can arrive before onCreateView, so a null listView is skipped.
		if (listView != null) {
			DownloadStateUpdate.startListView(listView);
		}
	}

	public final void stopDownloadUpdate() {
		if (listView != null) {
			DownloadStateUpdate.stopListView(listView);
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			startDownloadUpdate();
		} else {
			stopDownloadUpdate();
		}
	}
	
	public final void updateAppList(){
		if(this.getActivity() == null)
			return;
		// Returns when detached or before any data has been placed in allApps.
		if(allApps == null)
			return;
		if (this.needsRefresh)
			shownApps.clear();
		// Row height is the integer resource plus 20, taken as dp and converted to pixels.
		final int listItemHeight = AndroidUtil.dpToPx(this.getActivity(),
				(float) (getResources().getInteger(R.integer.fragment_appsummarylist2_empty_head) + 20));
		final boolean isOpenFans = SettingInfo.getInstance().fansPermissions;
		// Uses shownApps as it is now, after any clear above: at most three rows, e.g. two shown
		// apps give 2 * listItemHeight and an emptied list gives 0.
		final int height = (shownApps.size()>=3?listItemHeight*3:listItemHeight*shownApps.size());
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, height, 0, 0);

		// The full list with no header is shown when the user is followed, the type is 1, or the
		// profile is the current account's own.
		if (user.hasAttentioned || 1 == type  || user.uid == UserAccount.getInstance().uid) {
			this.setHeaderVisibility(ViewGroup.GONE);
			// containsAll keeps a repeated call with the same allApps from adding the same entries
			// twice.
			if (!shownApps.containsAll(allApps)) {
				shownApps.addAll(allApps);
				adapter.notifyDataSetChanged();
			}
		}else{
			// only the first three apps are listed, with the header shown over the rest
			if (user.report.visibleOnlyFans) {
				shownApps.clear();
				if (allApps.size() >= 3) {
					shownApps.addAll(allApps.subList(0, 3));
					// setHeaderVisibility then reads these same params and replaces topMargin with
					// three times the pullviewdirection dimension.
					scrollView.setLayoutParams(lp);
					this.setHeaderVisibility(View.VISIBLE);
				} else {
					shownApps.addAll(allApps);	
					this.setHeaderVisibility(ViewGroup.GONE);
				}
				adapter.notifyDataSetChanged();
				this.needsRefresh = true;
				return;
			}
			// With the fans setting on and a different nonzero user viewed, the same three-app cap
			// applies; when the current uid is 0 the setting is stored as true.
			if (isOpenFans && (UserAccount.getInstance().uid != user.uid) && user.uid != 0 ) {
				scrollView.setLayoutParams(lp);
				shownApps.clear();
				if (allApps.size() >= 3) {
					shownApps.addAll(allApps.subList(0, 3));
					this.setHeaderVisibility(View.VISIBLE);
				} else {
					shownApps.addAll(allApps);	
					this.setHeaderVisibility(ViewGroup.GONE);
				}
				adapter.notifyDataSetChanged();
				if (UserAccount.getInstance().uid == 0) {
					SettingInfo.getInstance().setFansPermissions(true);
				}
			}else {
				this.setHeaderVisibility(ViewGroup.GONE);
				if(!shownApps.containsAll(allApps)){
					shownApps.addAll(allApps);
					adapter.notifyDataSetChanged();
				}
			}
		}
		this.needsRefresh = false;
	}
	/**
	 * Shows or hides the scroll view and emptyLayout together and always sets the scroll view's
	 * top margin to three pullviewdirection units; needs an attached fragment and RelativeLayout
	 * params on the scroll view.
	 */
	private void setHeaderVisibility(int visiableState){
		scrollView.setVisibility(visiableState);
		emptyLayout.setVisibility(visiableState);
		int paddingTop = 
				this.getActivity().getResources().getDimensionPixelSize(R.dimen.pullviewdirection)*3;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) 
				scrollView.getLayoutParams();

		lp.topMargin = paddingTop;
		scrollView.setLayoutParams(lp);
			
	}
	private String nickname;
	private View rootView;
	/**
	 * "game" as tab selects the game id set and any other tab the soft set; share_app ignores the
	 * tab, and an unknown module gives an empty array.
	 */
	private void loadLocalAppList(final String moduleName){
		JSONArray result = null;
	    UserAccount userAccount = UserAccount.getInstance();
        if(TextUtils.equals(moduleName, "collect_app")) {
        	// 收藏的
            if("game".equals(this.tab))
                result = UserAccount.idSetToJson(userAccount.collectGameAppIds);
            else
                result = UserAccount.idSetToJson(userAccount.collectSoftAppIds);
        } else if(TextUtils.equals(moduleName, "down_app")) {
        	// 历史下载的
            if("game".equals(this.tab))
                result = UserAccount.idSetToJson(userAccount.downGameAppIds);
            else
                result = UserAccount.idSetToJson(userAccount.downSoftAppIds);
        } else if(TextUtils.equals(moduleName, "share_app")) {
            result = UserAccount.idSetToJson(userAccount.shareAppIds);
        } else {
            result = new JSONArray();
        }

        // split the ids into pages of 50
        int page_size = 50;

        jsonPages = new ArrayList<JSONArray>();
        int base;
        int r_size = result.length();
        // Page count is length / 50 + 1: 120 ids give three pages of 50, 50 and 20, and 0 ids give
        // one empty page.
        int pageCount = r_size / page_size + 1;
        for(int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			JSONArray apps = new JSONArray();
            // The second condition stops at the last id, so the final page holds only the
            // remainder.
            for(int i=0; i<page_size && r_size >= pageIndex * page_size + i + 1; i++) {
                base = pageIndex * page_size + i;
                try {
					// A JSONException from result.get is printed and that id is left out of the
					// page.
					apps.put(result.get(base)); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            jsonPages.add(apps);
        }
        
        // A new fetcher is made on each call; loadNextPage uses it for the uid-0 pages.
        this.dataLoader = (new UnreadCountFetcher());
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), AppDetailActivity.class);
		FragmentActivity activity = this.getActivity();
		// The exitAll flag is only forwarded when the host is a PersonalActivity.
		if (activity != null && activity instanceof PersonalActivity) {
			PersonalActivity personalActivity = (PersonalActivity) activity;
			intent.putExtra("exitall", personalActivity.exitAll);
		}
		// position indexes shownApps, the list the adapter was built on.
		intent.putExtra("summary", shownApps.get(position));
		intent.putExtra("fromWherePager", this.fromWherePager);
		startActivity(intent);
	}

	private String pageName = "";
	@Override
	public void onPause() {
		super.onPause();
		MAgent.onPageEnd(pageName);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}

		// The label is built once, on the first resume, and reused after that; a viewed user other
		// than the current account changes the prefix, and type picks the suffix.
		if(this.pageName.isEmpty()) {
			synchronized (pageName) {
				if (this.pageName.isEmpty()) {

					String name = "个人中心-";
					if(user != null && user.uid!=UserAccount.getInstance().uid){
						name = "TA人的个人中心-";
					}
					if(type==0){
						name = name+"收藏的应用";
					}else if(1==type){
						name = name+"分享的应用";
					}else if(2==type){
						name = name+"下载的应用";
					}else if(3==type){
						name = name+"安装的应用 ";
					}else if(4==type){
						name = name+"安装的应用";
					}
					this.pageName = name;
				}
			}
		}

		// onPause passes the same label to onPageEnd.
		MAgent.onPageStart(this.pageName);
	}
	@Override
	public void onDestroyView() {
		// Stops download updates and drops pending what-0 messages so queued work is not handled
		// after the views are destroyed.
		DownloadStateUpdate.stopListView(listView);
		this.updateHandler.removeMessages(0);
		this.loadHandler.removeMessages(0);
		super.onDestroyView();
	}
	
	Comparator<AppSummary> comparator = new InstalledFirstComparator(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled and resultCode is not checked; it sends a request from
		// the current account to the viewed user with the stored access key, answered through
		// AppListLoadCallback.
		switch(requestCode){
		case 0:
			MessageApi2.sendFriendRequest(UserAccount.getInstance().uid, user.uid, 
					UserAccount.getInstance().accessKey, new AppListLoadCallback(this));
			break;
		}
	}
}
