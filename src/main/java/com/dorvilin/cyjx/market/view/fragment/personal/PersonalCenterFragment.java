/*
 * Builds a user's profile screen: a list of menu rows under one of two header styles, with buttons
 * to go back, change skin, follow or log in. onAttach decides whether the profile shown belongs to
 * the logged-in account or to another user. That isSelf flag then drives which views
 * updateViewVisibility shows, which request loadData sends, and where each row click leads.
 * onCreateView binds the views and calls updateHeader, which picks the list header by tabIndex.
 * onResume reloads data on every return, and network results come back through helper objects such
 * as UserInfoCallback that hold a reference to this fragment.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.api.UnreadCountFetcher;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.BackGroundSkinActivity;
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.PersonalAppListActivity;
import com.dorvilin.cyjx.market.view.PersonalCollectSubjectActivity;
import com.dorvilin.cyjx.market.view.PersonalShareListActivity;
import com.dorvilin.cyjx.market.view.adapter.PersonalMenuAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

public class PersonalCenterFragment extends HYBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallback, IPageStartEnd {

	/**
	 * Nine-slot array handed to PersonalMenuAdapter when loadData first builds the adapter.
	 */
	public int[] counts = new int[9];
	/**
	 * Header style: 1 selects the inflated compact list header, and any other value selects the
	 * cover layout. onCreateView sets it from user.styleId, and updateHeader forces it to 2 for a
	 * logged-out own profile.
	 */
	public int tabIndex = 1;
	/** 头像 */
	public ImageView avatarImage;
	public RelativeLayout headerBackground;

	private RelativeLayout bottomBar;

	public Button actionButton;// 登录按钮
	public ImageView backButton;
	public ImageView skinButton;
	public TextView followText;// 关注
	public ListView listView;

	public View rootView;
	public PersonalMenuAdapter adapter;

	/** 登录后显示的头部 */
	public View headerView;
	public ImageView headerAvatar;
	public TextView headerNameText;
	public TextView headerSignText;

	/** 大背景头部 */
	public View headerPlaceholder;
	public ImageView coverAvatar;
	public TextView coverNameText;
	public TextView coverSignText;
	public PersonalActivity personalActivity;
	public UMImageLoader imageLoader = UMImageLoader.getInstance();

	/** 当前显示的用户 */
	public UserProfile user = new UserProfile();
	/** 当前登录用户 */
	public UserAccount loginUser = UserAccount.getInstance();

	/**
	 * One listener instance is shared by the bottom bar and by the avatar and signature views of
	 * both header styles.
	 */
	public PersonalCenterClickListener headerClickListener = new PersonalCenterClickListener(
			this);
	public FollowToggleCallback followListener = new FollowToggleCallback(this);
	public QrCodeDialog loginCallback = null;

	// 是否显示的是该用户自己的个人中心
	/** 判断是否是登录用户自己的个人中心,默认是自己的个人中心 */
	public boolean isSelf = true;

	/** 在UI线程执行更新任务 */
	static void postUserInfoRefresh(PersonalCenterFragment fragment) {
		UIUtils.runOnUiThread(new FollowSuccessToastTask(fragment));
	}

	/**
	 * Must run before onCreateView, which reads user.styleId. Inside PersonalActivity the profile
	 * counts as the account's own only when logged in and the activity's uid equals the account
	 * uid. For example, a logged-out viewer opening uid 42 gets isSelf false. Any other host
	 * always shows the account's own profile through the UserAccount singleton.
	 */
	@Override
	public void onAttach(Activity activity) {
		// 从Activity过来的
		if (activity instanceof PersonalActivity) {
			personalActivity = (PersonalActivity) activity;
			if (loginUser.loggedIn
					&& (personalActivity.user.uid == loginUser.uid)) {
				isSelf = true;
				user = UserAccount.getInstance();
			} else {
				isSelf = false;
				user = personalActivity.user;
			}
		} else {
			isSelf = true;
			user = UserAccount.getInstance();
		}
		super.onAttach(activity);
	}

	/**
	 * updateHeader chooses between these two option sets by whether the picture URL starts with
	 * "http".
	 */
	private DisplayImageOptions avatarOptions = UMImageLoader
			.getAvatarOptions();
	private DisplayImageOptions coverOptions = UMImageLoader
			.getCoverOptions();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, and container.getContext() is called directly, so a null
		// container is not handled here.
		rootView = View.inflate(container.getContext(), R.layout.fragment_all,
				null);
		avatarImage = (ImageView) rootView.findViewById(R.id.fragment_all_avatar);
		headerBackground = (RelativeLayout) rootView.findViewById(R.id.personal_center_content_header);

		actionButton = (Button) rootView.findViewById(R.id.personal_center_login);
		skinButton = (ImageView) rootView.findViewById(R.id.personal_center_background_skin);
		backButton = (ImageView) rootView.findViewById(R.id.personal_center_back);
		followText = (TextView) rootView.findViewById(R.id.personal_center_background_follow);
		listView = (ListView) rootView.findViewById(R.id.personal_center_list);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.personal_edit_rl);

		listView.setOnScrollListener(new PersonalCenterScrollListener(this));
		bottomBar.setOnClickListener(headerClickListener);
		skinButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		followText.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// The title is switched for other users before updateHeader runs, so page statistics from
		// onResume use the right name.
		tabIndex = user.styleId;
		if (user.uid != UserAccount.getInstance().uid)
			title = "TA人的个人中心";
		updateHeader();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so counts and profile details are requested again after returning
		// from any sub-screen.
		loadData();
		MAgent.onPageStart(title);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/** 显示时页面统计 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// 屏幕日志统计
			MAgent.onPageStart(title);
			// The PersonalCenterRefreshTask runs 500 ms after the fragment becomes visible again.
			UIUtils.runDelayed(new PersonalCenterRefreshTask(this), 500);
		} else {
			MAgent.onPageEnd(title);
		}
		super.onHiddenChanged(hidden);
	}

	/** 刷新列表并请求当前展示用户的信息 */
	final void loadData() {
		// The first call creates and attaches the adapter. Later calls notify it directly and also
		// post refreshAdapter to the UI thread.
		if (adapter == null) {
			adapter = new PersonalMenuAdapter(getActivity(), counts, user);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			refreshAdapter();
		}

		// Three request paths all report to a fresh UserInfoCallback. A logged-in own profile
		// re-logs in with uid and accessKey. A logged-out own profile only fetches unread counts.
		// Another user's profile is requested with the viewer's uid and the viewed uid.
		if (isSelf) {
			// 登录信息
			final UserAccount self = UserAccount.getInstance();
			if (self.loggedIn) {
				UserApi.login(self.uid, self.accessKey, new UserInfoCallback(
						this));
			} else {
				new UnreadCountFetcher()
						.requestUnreadCount(new UserInfoCallback(this));
			}
		} else {
			MessageApi.requestFromUser(UserAccount.getInstance().uid, user.uid,
					new UserInfoCallback(this));
		}
	}

	/** 根据是否为自己的个人中心更新部分显示 */
	final void updateViewVisibility() {
		// The own profile reserves a 65dp bottom margin on the list so the bottom bar does not
		// cover the last rows, and it shows the login button only when logged out.
		if (isSelf) {
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			p.bottomMargin = UIUtils.dpToPx(65);
			listView.setLayoutParams(p);
			bottomBar.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			followText.setVisibility(View.GONE);
			skinButton.setVisibility(View.VISIBLE);
			if (loginUser.loggedIn) {
				actionButton.setVisibility(View.GONE);
			} else {
				actionButton.setVisibility(View.VISIBLE);
			}
		} else {
			bottomBar.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			// The follow text appears only when the viewed uid differs from the logged-in uid.
			if (user.uid != loginUser.uid) {
				followText.setVisibility(View.VISIBLE);
			} else {
				followText.setVisibility(View.GONE);
			}
			skinButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions count the header added by switchHeader. The own-profile branch
		// matches positions as they arrive, while the other-user branch subtracts one first. For
		// example, a tap at position 5 there runs case 4 (collections). Case 3, and any position
		// outside 0–7, does nothing.
		Intent i = new Intent();
		if (isSelf) {
			switch (position) {
			case 0:
				// The share list requires a logged-in account; otherwise a toast is shown 10dp
				// from the edge.
				if (UserAccount.getInstance().loggedIn) {
					i.setClass(getActivity(), PersonalShareListActivity.class);
					i.putExtra("user", user);
					i.putExtra("title", "动态");
					i.putExtra("uid", user.uid);
					i.putExtra("fromWherePager", "个人中心_分享的应用");
					getActivity().startActivity(i);
				} else {
					ToastUtils.show(getActivity(), "请先登录", true,
							AndroidUtil.dpToPx(getActivity(), 10));
				}
				break;
			case 1:
				// A uid of 0 is treated as no user, so the follow and fan lists show a login toast
				// instead.
				if (user.uid != 0) {
					i.putExtra("fragmentNum", 6);
					if (isSelf) {
						i.putExtra("title", "我的关注");
					} else {
						i.putExtra("title", user.nickName + "的关注");
					}
					startPersonalActivity(i, PersonalActivity.class);
				} else {
					ToastUtils.show(getActivity(), "请先登录", true,
							AndroidUtil.dpToPx(getActivity(), 10));
				}
				break;
			case 2:
				if (user.uid != 0) {
					i.putExtra("fragmentNum", 7);
					if (isSelf) {
						i.putExtra("title", "我的粉丝");
					} else {
						i.putExtra("title", user.nickName + "的粉丝");
					}
					startPersonalActivity(i, PersonalActivity.class);
				} else {
					ToastUtils.show(getActivity(), "请先登录", true,
							AndroidUtil.dpToPx(getActivity(), 10));
				}
				break;
			case 4:
				i.setClass(getActivity(), PersonalAppListActivity.class);
				i.putExtra("user", user);
				i.putExtra("title", "我的收藏");
				i.putExtra("fromWherePager", "个人中心_收藏的应用");
				// The "type" extra tells PersonalAppListActivity which list to show: 0 for
				// collections, 2 for downloads, 3 for installs. The "appCount" extra passes the
				// matching count from a report object.
				i.putExtra("type", 0);
				i.putExtra("appCount", user.report.collectCount);
				getActivity().startActivity(i);
				break;
			case 5:
				i.setClass(getActivity(), PersonalAppListActivity.class);
				i.putExtra("user", user);
				i.putExtra("title", "我的下载");
				i.putExtra("fromWherePager", "个人中心_下载的应用");
				i.putExtra("type", 2);
				i.putExtra("appCount", loginUser.report.downloadCount);
				getActivity().startActivity(i);
				break;
			case 6:
				i.setClass(getActivity(), PersonalAppListActivity.class);
				i.putExtra("user", user);
				i.putExtra("title", "安装历史");
				i.putExtra("fromWherePager", "个人中心_安装的应用");
				i.putExtra("type", 3);
				i.putExtra("appCount", loginUser.report.notifyCount);
				getActivity().startActivity(i);
				break;
			case 7:
				// The toast appears only when logged out and the saved subject id list exists and
				// is empty. Every other case, including a null list, opens the subject screen.
				if (!UserAccount.getInstance().loggedIn
						&& UserAccount.getInstance().collectSubjectIds != null
						&& UserAccount.getInstance().collectSubjectIds.size() <= 0) {
					ToastUtils.show(getActivity(), "暂无专题收藏", true,
							AndroidUtil.dpToPx(getActivity(), 10));
				} else {
					i.putExtra("title", "收藏专题");
					i.setClass(getActivity(),
							PersonalCollectSubjectActivity.class);
					i.putExtra("user", user);
					getActivity().startActivity(i);
				}
				break;

			default:
				break;
			}
		} else {
			// The other-user branch shows no login toasts. Follow and fan taps with uid 0 are
			// silently ignored.
			switch ((position - 1)) {
			case 0:
				i.setClass(getActivity(), PersonalShareListActivity.class);
				i.putExtra("uid", user.uid);
				getActivity().startActivity(i);
				break;
			case 1:
				if (user.uid != 0) {
					i.putExtra("fragmentNum", 6);
					if (isSelf) {
						i.putExtra("title", "我的关注");
					} else {
						i.putExtra("title", user.nickName + "的关注");
					}
					startPersonalActivity(i, PersonalActivity.class);
				}
				break;
			case 2:
				if (user.uid != 0) {
					i.putExtra("fragmentNum", 7);
					if (isSelf) {
						i.putExtra("title", "我的粉丝");
					} else {
						i.putExtra("title", user.nickName + "的粉丝");
					}
					startPersonalActivity(i, PersonalActivity.class);
				}
				break;
			case 4:
				i.setClass(getActivity(), PersonalAppListActivity.class);
				i.putExtra("user", user);
				i.putExtra("title", user.nickName + "的收藏");
				i.putExtra("fromWherePager", "个人中心_收藏的应用");
				i.putExtra("appCount", user.report.collectCount);
				i.putExtra("type", 0);
				getActivity().startActivity(i);
				break;
			case 5:
				i.setClass(getActivity(), PersonalAppListActivity.class);
				i.putExtra("user", user);
				i.putExtra("title", user.nickName + "的下载");
				i.putExtra("fromWherePager", "个人中心_下载的应用");
				i.putExtra("type", 2);
				i.putExtra("appCount", user.report.downloadCount);
				getActivity().startActivity(i);

				break;
			case 6:
				i.setClass(getActivity(), PersonalAppListActivity.class);
				i.putExtra("user", user);
				i.putExtra("title", user.nickName + "的安装");
				i.putExtra("fromWherePager", "个人中心_安装的应用");
				i.putExtra("type", 3);
				i.putExtra("appCount", user.report.notifyCount);
				getActivity().startActivity(i);
				break;
			case 7:
				i.setClass(getActivity(), PersonalCollectSubjectActivity.class);
				i.putExtra("title", user.nickName + "的专题收藏");
				i.putExtra("user", user);
				getActivity().startActivity(i);
				break;

			default:

				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back is passed on as a synthetic BACK key-down to the host's onKeyDown. Without a
		// PersonalActivity host the tap does nothing.
		if (R.id.personal_center_back == v.getId()) {
			if (null != personalActivity) {
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
				personalActivity.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
			}
		} else if (R.id.personal_center_background_skin == v.getId()) {
			// Skin and follow both require login; a logged-out tap starts the tourist login flow
			// instead.
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				Intent i = new Intent(getActivity(),
						BackGroundSkinActivity.class);
				startActivity(i);
			}
		} else if (R.id.personal_center_background_follow == v.getId()) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				// 关注TA
				if (user.hasAttentioned) {
					// Unfollowing goes through a confirmation screen. The dialog object is handed
					// over through the static AppConfig.dialog, not the intent, and must be set
					// before MyDialogActivity starts.
					AppConfig.dialog = new UnfollowDialogImp(this);
					Intent intent = new Intent(getActivity(),
							MyDialogActivity.class);
					startActivity(intent);
				} else {
					// Following is sent at once, and the result goes to followListener.
					MessageApi2.sendFriendRequest(
							UserAccount.getInstance().uid, user.uid,
							UserAccount.getInstance().accessKey, followListener);
				}
			}
		} else if (R.id.personal_center_login == v.getId()) {
			// Posting with zero delay runs the login redirect after the current click handling
			// returns, not inside it.
			UIUtils.runDelayed(new LoginRedirectTask(this, 0), 0);
		}
	}

	/** 打开指定页面,并带上当前用户的uid */
	private void startPersonalActivity(Intent intent, Class<?> clz) {
		intent.setClass(getActivity(), clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("fromuid", user.uid);
		intent.putExtra("position", 3);
		startActivityForResult(intent, 0);
		getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.still);
	}

	/** 更新Head View */
	public final void updateHeader() {
		updateViewVisibility();
		// 中间显示未登录的logo图片
		if (isSelf && !loginUser.loggedIn) {
			tabIndex = 2;
		}
		if (1 == tabIndex) {
			// An empty picture is replaced by a drawable-scheme URI for auth_icon and written back
			// into user, so later calls see a non-empty value. That URI does not start with
			// "http", so avatarOptions is used.
			if (TextUtils.isEmpty(user.userPic))
				user.userPic = ImageDownloader.Scheme.DRAWABLE.wrap(String
						.valueOf(R.drawable.auth_icon));
			DisplayImageOptions options = user.userPic.startsWith("http") ? coverOptions
					: avatarOptions;
			imageLoader.displayWithOptions(user.userPic, avatarImage, options);
			headerBackground.setVisibility(View.GONE);
			// The compact header is inflated once and reused. Inflating against listView without
			// attaching gives it list layout params, which addHeaderView needs.
			if (headerView == null) {
				headerView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_all_header, listView, false);
				headerAvatar = (ImageView) headerView.findViewById(R.id.item_personal_icon);
				headerNameText = (TextView) headerView
						.findViewById(R.id.header_avatar_nick_name);
				headerSignText = (TextView) headerView
						.findViewById(R.id.header_avatar_sign);
				headerAvatar.setOnClickListener(headerClickListener);
				headerSignText.setOnClickListener(headerClickListener);
				bindLongClickListeners(headerTabId);
			}
			switchHeader(tabIndex);
			imageLoader.display(user.avatarUrl, headerAvatar);
			headerNameText.setText(user.nickName);
			headerSignText.setText(user.signature);
			if (!isSelf) {
				// Another user's name shows no compound drawables.
				headerNameText.setCompoundDrawables(null, null, null, null);
			}
		} else {
			avatarImage.setBackgroundDrawable(null);
			headerBackground.setVisibility(View.VISIBLE);
			// The spacer is a transparent view as tall as person_list_item_img_height, so the
			// cover background behind the list shows through its space. It is created once,
			// together with the cover view lookups.
			if (headerPlaceholder == null) {
				headerPlaceholder = new TextView(listView.getContext());
				headerPlaceholder.setBackgroundColor(Color.TRANSPARENT);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
								R.dimen.person_list_item_img_height));
				headerPlaceholder.setLayoutParams(params);
				coverAvatar = (ImageView) rootView.findViewById(R.id.personal_icon);
				coverNameText = (TextView) rootView.findViewById(R.id.fragment_all_header_cover_nick_name);
				coverSignText = (TextView) rootView.findViewById(R.id.fragment_all_header_cover_sign);
				coverAvatar.setOnClickListener(headerClickListener);
				coverSignText.setOnClickListener(headerClickListener);
				bindLongClickListeners(coverTabId);
			}
			switchHeader(tabIndex);
			// The cover picture is fetched at 300x300, and PersonalCenterImageListener receives
			// the target view to apply the result.
			final String picUrl = user.userPic;
			final ImageView avatar = this.avatarImage;
			if (TextUtils.isEmpty(user.userPic)) {
				avatar.setBackgroundResource(R.drawable.white);
			} else {
				DisplayImageOptions options = user.userPic
						.startsWith("http") ? coverOptions : avatarOptions;
				imageLoader.loadImage(picUrl,
						new ImageSize(300, 300), options,
						new PersonalCenterImageListener(this, avatar));
			}
			// A logged-out own profile shows the fixed header image and hides name and signature.
			// Every other case loads the avatar and text from user.
			if (isSelf && !loginUser.loggedIn) {
				coverAvatar.setImageResource(R.drawable.fragment_all_header);
				coverNameText.setVisibility(View.GONE);
				coverSignText.setVisibility(View.GONE);
			} else {
				coverNameText.setVisibility(View.VISIBLE);
				coverSignText.setVisibility(View.VISIBLE);
				imageLoader.display(user.avatarUrl, coverAvatar);
				coverNameText.setText(user.nickName);
				coverSignText.setText(user.signature);
			}
			if (!isSelf) {
				coverNameText.setCompoundDrawables(null, null, null, null);
			}
		}
	}

	/**
	 * Both headers are removed before one is added, so repeated updateHeader calls never stack
	 * headers. The matching header must already exist: updateHeader creates it first.
	 */
	private void switchHeader(int tabIndex) {
		if (null != headerView) {
			listView.removeHeaderView(headerView);
		}
		if (null != headerPlaceholder) {
			listView.removeHeaderView(headerPlaceholder);
		}
		if (1 == tabIndex) {
			listView.addHeaderView(headerView);
		} else {
			listView.addHeaderView(headerPlaceholder);
		}
	}

	/**
	 * Estimates the scroll offset by assuming every row is as tall as the first visible child. For
	 * example, first visible position 2, height 100 and top -30 give 30 + 200 = 230. An empty list
	 * returns 0.
	 */
	public static int computeScrollY(AbsListView lv) {
		View firstChild = lv.getChildAt(0);
		if (firstChild == null) {
			return 0;
		}
		int firstVisiblePosition = lv.getFirstVisiblePosition();
		int top = firstChild.getTop();
		return -top + firstVisiblePosition * firstChild.getHeight() + 0;
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void refreshDownloadState() {
	}

	/**
	 * Queues PersonalDataRefresher on the UI thread, so it can be called from network callbacks.
	 */
	final void refreshAdapter() {
		UIUtils.runOnUiThread(new PersonalDataRefresher(this));
	}

	/**
	 * setBounds is required because setCompoundDrawables draws with the drawable's current bounds.
	 * Without it the icon would not appear.
	 */
	public final void updateFollowState() {
		Drawable drawable = null;
		if (user.hasAttentioned) {
			drawable = getResources()
					.getDrawable(R.drawable.personal_center_is_fllow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			followText.setCompoundDrawables(drawable, null, null, null);
			followText.setText("已关注");
			// The follow state is mirrored into the logged-in account's otherIds, so other
			// screens see the change.
			loginUser.otherIds.add(user.uid);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.personal_center_fllow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			followText.setCompoundDrawables(drawable, null, null, null);
			followText.setText("关注TA");
			loginUser.otherIds.remove(user.uid);
		}
	}

	@Override
	public final void onPageStart() {
		MAgent.onPageStart(title);
	}

	@Override
	public final void onPageEnd() {
		MAgent.onPageEnd(title);
	}

	/**
	 * Used as the page name for every MAgent start and end event; onCreateView replaces it for
	 * other users' profiles.
	 */
	public String title = "个人中心";

	// 头像长按监听对应的头部类型
	private int coverTabId = 1;
	private int headerTabId = 1;

	/**
	 * Attaches a DebugInfoLongClickListener to each avatar whose id equals tabId and that already
	 * exists. Since both ids are 1, a call from either header style binds every avatar created so
	 * far.
	 */
	private void bindLongClickListeners(int tabId) {
		if (coverTabId == tabId && coverAvatar != null) {
			coverAvatar.setOnLongClickListener(new DebugInfoLongClickListener(
					this));
		}
		if (headerTabId == tabId && headerAvatar != null) {
			headerAvatar.setOnLongClickListener(new DebugInfoLongClickListener(
					this));
		}
	}

}
