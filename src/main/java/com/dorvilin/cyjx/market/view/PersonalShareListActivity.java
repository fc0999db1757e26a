/*
 * Shows a user's shared posts in a DropDownListView backed by StarAreaAdapter and wrapped in a
 * ShareListLoadingPager. The target uid comes from the "uid" extra, defaults to the signed-in
 * user, and decides the title. loadShareList requests the page at pageIndex from MessageApi, while
 * clicks, responses and handler messages go to separate callback classes bound to this activity.
 * While a post is selected, PersonalDynamicEvent updates from EventBus change its praise, review
 * and forward counts in place.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.view.adapter.StarAreaAdapter;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.event.PersonalDynamicEvent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/** 
 * 我的动态
 */
public class PersonalShareListActivity extends Activity {

	LoadingPager loadingPager;
	private View contentView;
	private TextView closeButton;
	DropDownListView listView;
	private TextView titleView;
	StarAreaAdapter adapter;

	private int userId;

	boolean loading;
	boolean refreshing;
	/**
	 * The adapter holds this same list instance, so changing it and calling notifyDataSetChanged
	 * updates the view.
	 */
	List<StarAreaListSummary> shares = new ArrayList<StarAreaListSummary>();
	int pageIndex = 1;
	Handler handler = new Handler(new ShareListHandlerCallback(this));

	/**
	 * 选中动态的位置，9999 表示没有选中的动态
	 */
	int selectedPosition = 9999;

	/**
	 * 结束加载状态.
	 */
	static boolean resetLoading(PersonalShareListActivity activity, boolean loading) {
		// Always clears the loading flag and returns false, whatever argument is passed.
		activity.loading = false;
		return false;
	}

	/**
	 * 创建视图.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		contentView = View.inflate(this, R.layout.activity_my_dynamic, null);
		closeButton = (TextView) contentView.findViewById(R.id.tv_close_button);
		listView = (DropDownListView) contentView.findViewById(R.id.lv_dynamic_list);
		titleView = (TextView) contentView.findViewById(R.id.tv_title_name);

		closeButton.setOnClickListener(new ShareListCloseClickListener(this));
		listView.setOnFooterClickListener(new ShareListRefreshClickListener(this));
		listView.setOnItemClickListener(new ShareItemClickListener(this));

		// Without a "uid" extra, the viewed user is the signed-in account.
		userId = getIntent().getIntExtra("uid", UserAccount.getInstance().uid);

		loadingPager = new ShareListLoadingPager(this, this);
		// Registered before content is set and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(loadingPager);
		loadingPager.showErrorMessage("我的动态");
		loadingPager.startLoading();
	}

	/**
	 * 当该Activity销毁的时候进行调用.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (loadingPager != null) {
			loadingPager.stopLoadingAnimation();
		}
	}

	/**
	 * 将UI绑定到contentView控件上.
	 * 
	 * @return contentView
	 */
	protected final View bindContentView() {
		// The same uid as the signed-in account means the user is viewing their own posts.
		if (userId == UserAccount.getInstance().uid) {
			titleView.setText("我的动态");
		} else {
			titleView.setText("TA动态");
		}
		// The adapter is created only once, so repeated binding keeps the same list and listener.
		if (adapter == null) {
			adapter = new StarAreaAdapter(this, shares, listView, "用户中心_动态");
			listView.setAdapter(adapter);
		}
		return contentView;
	}

	/**
	 * 加载动态列表.
	 */
	protected final void loadShareList() {
        new MessageApi();
        // Passes the page, the viewed uid and the signed-in uid; ShareListResponseCallback handles
        // the result.
        MessageApi.loadDynamics(pageIndex, userId, UserAccount.getInstance().uid, new ShareListResponseCallback(this));
	}
	

	
	/**
	 * 通过EventBus修改评论，转发，赞等操作数目.
	 * @param event PersonalDynamicEvent
	 */
	@Subcriber  
	public void onEventBus(PersonalDynamicEvent event) {
		// 9999 means no post is selected, so events are ignored until a post is chosen.
		if (selectedPosition != 9999) {
			//被赞.
			if (event.isParise) {
				// A praise is counted only once. A post already praised keeps its count.
				if (!shares.get(selectedPosition).praised) {
				shares.get(selectedPosition).praised = true;
				shares.get(selectedPosition).praisedcnt++;
				}
			}
			//添加评论.
			if (event.type == 1) {
				// Type 1 replaces the review count and type 2 adds to it. For example, with
				// reviewcnt 5 and commitNum 2, type 1 gives 2 and type 2 gives 7.
				shares.get(selectedPosition).reviewcnt = event.commitNum;
			} else if (event.type == 2) {
				shares.get(selectedPosition).reviewcnt += event.commitNum;
			}
			//分享.
			if (event.type == 1) {
				// Only type 1 events carry a forward count to copy.
				shares.get(selectedPosition).transferredcnt = event.shareNum;
			}
			adapter.notifyDataSetChanged();
		}
	}
}
