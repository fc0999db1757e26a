/*
 * Shows a user's follow relations as a list inside PersonalActivity. The title comes from the
 * arguments and the target uid from the activity's user. The fetch call is chosen by a follow type
 * set through setFollowType, and results go to OtherUserListCallback. postListTask and
 * postStatusTask move list and loading-state updates onto the UI thread. On each resume, every
 * row's relation status and follower count are checked against UserAccount.otherIds, and
 * statistics page names come from getStatisticsName.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.FriendListCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.adapter.FollowListAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.LinkedList;
import java.util.List;

public class OtherUserFragment extends HYBaseFragment implements View.OnClickListener {
	private PersonalActivity personalActivity;
	private String title = "";
	private int userId;
	private int followType;
	/**
	 * Type values checked by loadData. getStatisticsName compares against the literal 0 instead.
	 */
	public final int followingType = 0;
	public final int followedType = 1;
	/**
	 * Page number passed to both fetch calls. Here it starts at 1.
	 */
	int page = 1;

	private TextView titleView; // title

	private TextView backButton; // 后退按钮

	List<UserAttention> userItems = new LinkedList<UserAttention>();
	List<UserAttention> pendingList;

	private RelativeLayout loadingContainer;
	private FrameLayout contentFrame;

	private String pageTitle = "个人中心";

	/**
	 * Runs OtherUserListUpdateTask on the UI thread so list changes from network callbacks touch
	 * views only there.
	 */
	final void postListTask() {
		UIUtils.runOnUiThread(new OtherUserListUpdateTask(this));
	}

	final void postStatusTask() {
		UIUtils.runOnUiThread(new ShowLoadingStateTask(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null) {
			// Uses "关注" when the key is missing. Without any arguments the title stays "".
			title = data.getString("title", "关注");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the host activity is not a PersonalActivity.
		personalActivity = (PersonalActivity) activity;
		super.onAttach(activity);
	}

	/**
	 * 界面ListView
	 */
	DropDownListView listView;

	FollowListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_other_user, null);
		listView = (DropDownListView) root.findViewById(R.id.list_layout);
		titleView = (TextView) root.findViewById(R.id.title_text);
		backButton = (TextView) root.findViewById(R.id.back_text);
		loadingContainer = (RelativeLayout) root.findViewById(R.id.include_loading_framelayout_page);
		contentFrame = (FrameLayout) root.findViewById(R.id.actual_content);
		backButton.setOnClickListener(this);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Sets up the inherited loadingLayout, which switches between the loading container and
		// the content frame, with OtherUserLoadingCallback.
		loadingLayout = new LoadingLayoutUtil(getActivity(), loadingContainer, contentFrame, new OtherUserLoadingCallback(this));
		if (followType == followingType) {
			adapter = new FollowListAdapter(getActivity(), userItems);//
		} else {
			adapter = new FollowListAdapter(getActivity(), userItems);
		}
		listView.setAdapter(adapter);
		listView.setOnFooterClickListener(new OtherUserRetryClickListener(this));
		// The target uid must be read before loadData, which passes it to the fetch call.
		userId = personalActivity.user.uid;
		titleView.setText(title);
		loadData();
		super.onActivityCreated(savedInstanceState);
	}

	final void loadData() {
		// Type 0 calls fetchFirstPage and type 1 calls fetchNextPage. Any other value sends no
		// request.
		if (followType == followingType) {
			FriendListCallback.fetchFirstPage(UserAccount.getInstance().uid, userId, page, new OtherUserListCallback(this));
		} else if (followType == followedType) {
			FriendListCallback.fetchNextPage(UserAccount.getInstance().uid, userId, page, new OtherUserListCallback(this));
		}
	}

	/**
	 * Must be called before onActivityCreated, because loadData reads the type there.
	 */
	public final void setFollowType(int type) {
		followType = type;
	}

	@Override
	public void onClick(View v) {
		if (R.id.back_text == v.getId()) {
			// Back is handled by passing a synthetic BACK key-down to the activity's onKeyDown.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			personalActivity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}
	}

	private String getStatisticsName(){
		// Once the viewed uid differs from the logged-in uid, the prefix is overwritten and stays
		// changed for later calls.
		if (userId != UserAccount.getInstance().uid) {
			pageTitle = "TA人的个人中心";
		}
		// Type 0 gives "-关注" and any other value gives "-被关注". An uncached view of another user
		// with type 1 yields "TA人的个人中心-被关注".
		if (followType == 0) {
			return pageTitle + "-关注";
		}else{
			return pageTitle + "-被关注";
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MAgent.onPageEnd(getStatisticsName());
	}

	@Override
	public void onResume() {
		super.onResume();
		UserAccount user = UserAccount.getInstance();
		for (UserAttention listItem : userItems) {
			int userId = listItem.uid;
			int lastStatus = listItem.relStatus;
			// When the uid shows up in otherIds, status 0 becomes 1 and status 2 becomes 3, each
			// adding one follower. When it no longer appears, 1 becomes 0 and 3 becomes 2, each
			// removing one. Other status values are left alone.
			switch (lastStatus) {
			case 0:
				if (user.otherIds.contains(userId)) {
					listItem.relStatus = 1;
					listItem.followerCount++;
				}
				break;
			case 1:
				if (!user.otherIds.contains(userId)) {
					listItem.relStatus = 0;
					listItem.followerCount--;
				}
				break;
			case 2:
				if (user.otherIds.contains(userId)) {
					listItem.relStatus = 3;
					listItem.followerCount++;
				}
				break;
			case 3:
				if (!user.otherIds.contains(userId)) {
					listItem.relStatus = 2;
					listItem.followerCount--;
				}
				break;
			default:
				break;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		MAgent.onPageStart(getStatisticsName());
	}

}
