/*
 * Lists the user's messages in a DropDownListView inside a LoadingPager, with an edit mode that
 * shows delete icons and a bottom bar for deleting all or marking all read. onCreate reads uid and
 * accessKey from UserAccount, installs MessageCenterLoadingPager and starts loading.
 * createContentView inflates the layout, wires listeners and animations, binds the adapter and
 * sets the initial edit state. The static helpers call MessageApi with callbacks bound to the
 * activity and share its messages list, adapter, pageIndex and pageSize. Bulk actions are
 * confirmed through MyDialogActivity, and onDestroy posts SetReadedMsgEvent when nothing is
 * unread.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.event.SetReadedMsgEvent;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/** 
 * @ClassName: PersonalMessageCenterActivity 
 * @Description: 消息中心
 */
public class PersonalMessageCenterActivity extends Activity implements View.OnClickListener {
	
	LoadingPager loadingPager;
	/**
	 * Taken from the "new_msg_num" extra, defaulting to 0.
	 */
	private int newMessageCount;
	/**
	 * The page starts at 1 and each request asks for pageSize (2) items.
	 */
	int pageIndex = 1;
	int pageSize = 2;
	
	/** 登陆的用户id */
	int userId;
	/** 用户登陆token */
	String userToken;
	/** ListView所适配的数据源 */
	MessageList messageList;
	/** 消息列表 */
	ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
	
	/** 消息ListView */
	DropDownListView listView;
	/** 适配器 */
	MessageListAdapter adapter;
	
	/** 显示正在加载. */
	LoadingDialog loadingDialog;
	
	/** 顶部编辑按钮 */
	TextView editButton;
	/** 顶部显示的编辑条 */
	RelativeLayout editBar;
	/** 删除按钮 */
	View deleteButton;
	/** 标记已读按钮 */
	View markReadButton;
	/** 下次切换时是否进入编辑状态 */
	boolean editMode = false;
	
	/** 返回按钮 */
	ImageView backButton;
	
	View rootView;
	
	/** View显示动画. */
	Animation showAnimation;
	/** View隐藏动画. */
	Animation hideAnimation;
	/** 淡入动画. */
	Animation fadeAnimation;

	/**
	 * 加载消息列表.
	 */
	static void refreshList(PersonalMessageCenterActivity activity) {
		// The static overload performs the network load. The instance refreshList below only binds
		// or notifies the adapter.
		new MessageApi()
				.loadMessages(activity.userId, activity.pageIndex, activity.userToken, activity.pageSize, new MessageListCallback(activity));
	}

	/**
	 * 将单条消息标记为已读.
	 */
	static void markAsRead(PersonalMessageCenterActivity activity, int messageId, int position) {
		// Marks one message by id; NoOpCallback receives the response.
		MessageApi.markMessageRead(activity.userId, messageId, activity.userToken, new NoOpCallback(activity));
	}

	/**
	 * 删除单条消息.
	 */
	static void deleteMessage(PersonalMessageCenterActivity activity, int messageId, int position, View view) {
		// deleteMessages takes a list, so the single id is wrapped in one. The position and row
		// view go to DeleteMessageCallback for use once the response arrives.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(Integer.valueOf(messageId));
		MessageApi.deleteMessages(activity.userId, ids, activity.userToken, new DeleteMessageCallback(activity, position, view));
	}

	/**
	 * 创建消息列表界面.
	 */
	static View createContentView(PersonalMessageCenterActivity activity) {
		// Inflated without a parent; the returned root becomes the loading pager's content.
		activity.rootView = View.inflate(activity, R.layout.activity_message_center, null);
		activity.backButton = (ImageView) activity.rootView.findViewById(R.id.message_center_back);
		activity.listView = (DropDownListView) activity.rootView.findViewById(R.id.message_center_listview);
		activity.editButton = (TextView) activity.rootView.findViewById(R.id.message_center_control);
		activity.editBar = (RelativeLayout) activity.rootView.findViewById(R.id.message_center_bootom);
		// The edit bar starts hidden.
		activity.editBar.setVisibility(View.GONE);
		activity.deleteButton = activity.rootView.findViewById(R.id.message_center_alldelete);
		activity.markReadButton = activity.rootView.findViewById(R.id.message_center_allreaded);
		activity.listView.setFooterText("");
		activity.fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.delete_app_anim);
		activity.showAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.show_move_up);
		activity.hideAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.hide_move_down);
		// The listener gets true for the show animation and false for the hide animation.
		activity.showAnimation.setAnimationListener(new AnimationVisibilityListener(activity, true));
		activity.hideAnimation.setAnimationListener(new AnimationVisibilityListener(activity, false));
		activity.showAnimation.setInterpolator(new FastOutSlowInInterpolator());
		activity.hideAnimation.setInterpolator(new FastOutSlowInInterpolator());
		activity.backButton.setOnClickListener(activity);
		activity.deleteButton.setOnClickListener(activity);
		activity.markReadButton.setOnClickListener(activity);
		activity.editButton.setOnClickListener(activity);
		activity.listView.setRefreshListener(new MessageRefreshListener(activity));
		activity.listView.setOnItemClickListener(new MessageItemClickListener(activity));
		// Resolves to the no-argument instance method, which creates the adapter on its first
		// call.
		activity.refreshList();
		// editMode starts false, so this first toggle plays the hide animation and labels the
		// button 编辑. It leaves editMode true, so the next tap enters edit mode.
		activity.toggleEditMode();
		return activity.rootView;
	}

	static void showMarkAllReadError(PersonalMessageCenterActivity activity) {
		// Posts the error task to the UI thread so a failing network callback can call it from any
		// thread.
		UIUtils.runOnUiThread(new MarkReadFailTask(activity));
	}

	static void showDeleteError(PersonalMessageCenterActivity activity) {
		UIUtils.runOnUiThread(new DeleteMessageFailTask(activity));
	}

	/**
	 * 删除全部消息.
	 */
	static void deleteSelected(PersonalMessageCenterActivity activity) {
		// Sends a null id list instead of specific ids; MessageDeleteCallback handles the result.
		MessageApi.deleteMessages(activity.userId, null, activity.userToken, new MessageDeleteCallback(activity));
	}

	/**
	 * 将全部消息标记为已读.
	 */
	static void markAllAsRead(PersonalMessageCenterActivity activity) {
		MessageApi.markMessageRead(activity.userId, -2147483647, activity.userToken, new MarkAllReadCallback(activity));
	}
	
	/**
	 * 初始化View.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Credentials are captured once here, and every later request reuses these copies.
		userId = UserAccount.getInstance().uid;
		userToken = UserAccount.getInstance().accessKey;

		// The pager receives the activity as its owner.
		loadingPager = new MessageCenterLoadingPager(this, this);
		setContentView(loadingPager);
		loadingPager.startLoading();
		// Sets the message the pager shows when there is no content.
		loadingPager.showErrorMessage(getString(R.string.msg_empty));
		loadingDialog = new LoadingDialog(this, "请等待..");
		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		
		//接收传入的未读消息数.
		newMessageCount = getIntent().getIntExtra("new_msg_num", 0);
	}
	
	/**
	 * 刷新ListView界面.
	 */
	final void refreshList() {
		// The first call creates and attaches the adapter, and later calls only notify it.
		if (adapter == null) {
			adapter = new MessageListAdapter(this);
			listView.setAdapter(adapter);
			
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击事件处理.
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == editButton) {
			toggleEditMode();
			// Makes the rows redraw with the showDeleteIcon flags that toggleEditMode just set.
			adapter.notifyDataSetChanged();
		} else if (v == deleteButton) {
			// An empty list shows a toast instead of opening the confirmation dialog.
			if (messages.size() == 0) {
				ToastUtils.show(this, "您目前消息列表没有数据", true, UIUtils.dpToPx(20));
			} else {
				// The dialog is handed over through a static setter and must be set before
				// MyDialogActivity starts.
				MyDialogActivity.setDialog(new MessageActionDialog(this,
						getString(R.string.msg_deleted),
						getString(R.string.msg_delete_content)));
				startActivity(new Intent(this, MyDialogActivity.class));
			}

		} else if (v == markReadButton) {
			if (messages.size() == 0) {
				ToastUtils.show(this, "您目前消息列表没有数据", true, UIUtils.dpToPx(20));
			} else if (isAllRead(messages)) {
				ToastUtils.show(this, "所有消息已标记为已读", true, UIUtils.dpToPx(20));
			} else {
				MyDialogActivity.setDialog(new MessageActionDialog(this,
						getString(R.string.msg_read),
						getString(R.string.msg_read_content)));
				startActivity(new Intent(this, MyDialogActivity.class));
			}
		}
	}
	
	/**
	 * 是否全部已读.
	 * @param mssages messages
	 * @return true, otherwise false
	 */
	private static boolean isAllRead(List<MessageInfo> mssages) {
		// Status 1 counts as unread, and the loop stops at the first one. An empty list yields
		// true.
		boolean allRead = true;
		for (MessageInfo msg : mssages) {
			if (msg.status == 1) {
				allRead = false;
				break;
			}
		}
		return allRead;
	}
	
	/**
	 * 切换到编辑模式/普通模式.
	 */
	final void toggleEditMode() {
		// measure(0, 0) uses an unspecified size spec, so the bar has measured dimensions before
		// either animation runs.
		editBar.measure(0, 0);
		// editMode means "enter edit mode on this call". It is flipped at the end, so the meaning
		// is the opposite after the call.
		if (editMode) {
			editBar.startAnimation(showAnimation);
			editButton.setText("完成");
			//每一条消息都显示删除图标.
			for (MessageInfo msg : messages) {
				msg.showDeleteIcon = true;
			}
		} else {
			editBar.startAnimation(hideAnimation);						
			editButton.setText("编辑");
			//每一条消息都不再显示删除图标.
			for (MessageInfo msg : messages) {
				msg.showDeleteIcon = false;
			}
		}
		editMode = !editMode;
	}

	/**
	 * View销毁时，注销EventBus.
	 */
	@Override
	protected void onDestroy() {
		//EventBus发送UI刷新事件.
		if (messages.isEmpty() || isAllRead(messages)) {
			// Posts 0 when the list is empty or fully read, so listeners can clear their unread
			// state.
			EventBus.getDefault().post(new SetReadedMsgEvent(0));			
		}
		super.onDestroy();
		// Stops the pager's loading animation while the activity is torn down.
		loadingPager.stopLoadingAnimation();
		EventBus.getDefault().unregister(this);
	}
}
