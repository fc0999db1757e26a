/*
 * Shows a pull-to-refresh, load-more list of share items, filling it first from a cached JSON
 * string and then from the network. onCreateView binds one adapter over the shared shareItems and
 * userNames lists. It then either refreshes at once or parses the cache through loadFromJson,
 * which posts a ShareResult to successHandler or an error message to errorHandler. loadPage resets
 * pageIndex to 1 unless loading more, and hands the mode on to the request callback. Lifecycle and
 * visibility hooks stop and restart message 0 on the adapter's handler and report page start and
 * end to statistics.
 */
package com.dorvilin.cyjx.market.view.fragment.share;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.ShareRequest;
import com.dorvilin.cyjx.market.service.model.ShareItem;
import com.dorvilin.cyjx.market.service.model.ShareUser;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.LogUtil;
import com.dorvilin.cyjx.market.util.NetworkUtils;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.UMApplication;
import com.dorvilin.cyjx.market.view.adapter.MessageHolder;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListFragment extends Fragment implements VisibilityAware{

	private TextView tipView;
	DropDownListView listView;
	/**
	 * Sent as the sort key with every list request from loadPage.
	 */
	public String sortOrder = "bytime";
	List<ShareItem> shareItems = new ArrayList<ShareItem>();
	/**
	 * Page number for the next request: loadPage sets it back to 1 for any mode but modeLoadMore,
	 * and loadFromJson sets it to 2 after reading the cache so a following load-more asks for page
	 * two.
	 */
	int pageIndex = 1;
	int userId;
	public MessageHolder adapter;
	List<String> userNames = new ArrayList<String>();
	/**
	 * Load modes passed to loadPage and then to RequestCallback; only modeLoadMore keeps the
	 * current pageIndex.
	 */
	private final int modeRefresh = 0;
	private final int modeInit = 1;
	private final int modeLoadMore = 2;
	/**
	 * Both handlers are built with this fragment and get their messages from loadFromJson, each
	 * with what set to 0.
	 */
	Handler errorHandler = new ErrorHandler(this);
	Handler successHandler = new SuccessHandler(this);
	LoadingHelper loadingHelper;
	private RelativeLayout emptyLayout;
	private FrameLayout loadingLayout;
	private String fromWhere;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.timeline_view, null);
		listView = (DropDownListView) root.findViewById(R.id.share_list);
		emptyLayout = (RelativeLayout) root.findViewById(R.id.empty_layout);
		loadingLayout = (FrameLayout) root.findViewById(R.id.loading_layout);
		
		Bundle arguments = getArguments();
		if (arguments != null) {
			fromWhere = arguments.getString("fromWherePager");
		} else {
			fromWhere = null;
		}
		final FragmentActivity activity = getActivity();
		// The adapter is created only once per fragment instance, so a recreated view reuses the
		// adapter that is bound to the same shareItems and userNames lists.
		if (adapter == null) {
			adapter = new MessageHolder(activity, shareItems, userNames, listView, tipView, fromWhere);
		} 
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		
		//获取不到数据,自动刷新
		loadingHelper = new LoadingHelper(getActivity(), emptyLayout, loadingLayout, new ReloadCallback(this));
		// An empty cache goes straight to the network. Otherwise the cache is shown first and a
		// refresh runs only when the network is available; refresh replaces the loadingHelper
		// built just above.
		String jsonStr= NetworkUtils.getString("cacheShareLatest", "");
		if (TextUtils.isEmpty(jsonStr)) {
			refresh();
		} else {
			loadFromJson(jsonStr);
			if (FileUtils.isNetworkAvailable(activity)) {
				refresh(); //联网 检查是否更新
			}
		}
	    return root;
	 }
	 
	 @Override
	public void onStop() {
		super.onStop();
		NetworkUtils.save(getActivity());
	}
	 
	@Override
	public void onResume() {
		super.onResume();
		// Removing message 0 before sending it keeps at most one queued.
		if (adapter != null && adapter.getHandler() != null) {
			adapter.getHandler().removeMessages(0);
			adapter.getHandler().sendEmptyMessage(0);
		}
		
		LogUtil.log("ShareListFragment_onResume");
		Context appContext = getActivity();
		// Adds the pending count to the first item whose key is content + "&" + display name equal
		// to UMApplication.lastShareKey. The display name is the nickname, or the default prefix
		// plus the user id when the user has no profile. For example, content "hi" by nickname
		// "Ann" gives "hi&Ann".
		if (NetworkUtils.getPendingCount(appContext) != 0) {
			boolean flag = false;
			for (int i = 0; i < shareItems.size(); i++) {
				ShareUser user = shareItems.get(i).getUser();
				String describeStr = "";
				if (user.getProfile() != null) {
					describeStr = user.getProfile().getNickname();
				} else {
					describeStr = appContext.getResources().getString(R.string.default_user_prefix) 
							+ user.getUserId();
				}
				String userInfo = shareItems.get(i).getContent() + "&" + describeStr;
				if (userInfo.equals(UMApplication.lastShareKey)) {
					flag = true;
					user.setCount(user.getCount() + NetworkUtils.getPendingCount(appContext));
					break;
				}
			}
			if (flag && adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// The count is cleared whether or not a matching item was found, so it is applied at
			// most once.
			NetworkUtils.setPendingCount(appContext, 0);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null && adapter.getHandler() != null) {
			adapter.getHandler().removeMessages(0);
		}
		
		LogUtil.log("ShareListFragment_onPause");
	}
	
	private void refresh() {
		// The loadingHelper used from here on reloads through RefreshReloadCallback rather than
		// ReloadCallback.
		loadingHelper = new LoadingHelper(getActivity(), emptyLayout, loadingLayout, new RefreshReloadCallback(this));
		loadPage(modeRefresh);
	}
	
	public final void loadPage(int loadMode) {
		//列表加载数据
		if (loadMode != modeLoadMore) {
			pageIndex = 1;
		}
		// The user id is read from the session on every load, so a login change takes effect on
		// the next request.
		userId = UserSession.getInstance().userId;
		ShareRequest req = new ShareRequest();
		req.requestShareList(userId, sortOrder, pageIndex, new RequestCallback(this, loadMode));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A recreated view starts paging from the first page again.
		pageIndex = 1;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (adapter != null) {
			// When the page becomes visible, message 0 is rescheduled after 500 ms; when it is
			// hidden, the message is only removed.
			if (isVisibleToUser) {
				adapter.getHandler().removeMessages(0);
				adapter.getHandler().sendEmptyMessageDelayed(0, 500);
			} else {
				adapter.getHandler().removeMessages(0);
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onPageShown();
		} else {
			onPageHidden();
		}
	}
	 
	@Override
	public final void onPageShown() {
		//统计 页面显示
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Resources resources = activity.getResources();
			PageStatistics.onPageStart(resources.getString(R.string.page_umeng_gather));
		}
	}

	@Override
	public final void onPageHidden() {
		//统计 页面隐藏
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Resources resources = activity.getResources();
			PageStatistics.onPageEnd(resources.getString(R.string.page_umeng_gather));
		}
	}
	
	/**
	 * Malformed JSON returns without posting any message. A cache missing "list" or "userlist"
	 * posts an error with arg1 and what both 0; otherwise a ShareResult goes to successHandler.
	 */
	private void loadFromJson(String jsonStr) {
		ShareResult reqResult = new ShareResult(this);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		JSONArray woo_list_array = jsonObject.optJSONArray("list");
		JSONArray users_array = jsonObject.optJSONArray("userlist");
		
		Message msg = Message.obtain();
		
		if (woo_list_array == null || users_array == null) {
			msg.arg1 = 0;
			msg.what = 0;
			errorHandler.sendMessage(msg);
			return;
		}
		pageIndex = 2; // 拉取后 设为下页
		reqResult.items = ShareItem.parseList(woo_list_array, users_array);
		// 点赞返回值
		JSONArray praise_data_array = jsonObject.optJSONArray("praisedata");
		// Praise data is parsed only while the session userId is positive.
		if (UserSession.getInstance().userId > 0 && praise_data_array != null) {
			reqResult.praiseData = ShareItem.parsePraiseData(praise_data_array);
		}
		// The same Message obtained above is used on either path, since only one of them sends it.
		msg.obj = reqResult;
		msg.what = 0;
		successHandler.sendMessage(msg);
	}
}
