/*
 * Runs the login screen, covering account/password login and QQ, Wechat and SinaWeibo login. A
 * login tap validates the trimmed inputs, locks the button behind a spinner and calls
 * UserApi.login with passwordLoginCallback. A platform tap authorizes through ShareHelper, and its
 * results reach platformListener. Later callbacks reach the fragment through the static helpers
 * and loginWithPlatformInfo. loginSuccess stores the account, sends the locally kept likes,
 * favourites, searches and settings to be merged, posts a LoginEvent and finishes the host
 * activity with result code 3. The loggingIn flag is shared by all these paths to stop a second
 * platform login from starting while one is running.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.ForwardCallback;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.FindPasswordActivity;
import com.dorvilin.cyjx.market.view.RegistAndLoginAcitivity;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 登录界面
 * 
 */
public class LoginFragment extends HYBaseFragment implements View.OnClickListener, View.OnTouchListener {
	String logTag = LoginFragment.class.getSimpleName() + "2";

	/** 用户账号输入框 */
	EditText usernameInput;

	/** 用户密码输入框 */
	EditText passwordInput;

	/** 登录按钮 */
	Button loginButton;

	/** 用户账号是否为空时的错误提示框 */
	ImageView usernameErrorIcon;

	/** 密码是否为空时的错误提示框 */
	ImageView passwordErrorIcon;

	/** 注册tab按钮 */
	private Button registTab;

	/** 忘记密码按钮 */
	private Button forgotPasswordButton;

	/** viewpager */
	private ViewPager viewPager;

	/** 第三方登录QQ Button */
	private ImageView qqLoginButton;

	/** 第三方登录Wechat Button */
	private ImageView wechatLoginButton;

	/** 第三方登录Sina Button */
	private ImageView sinaLoginButton;

	/** 输入框中的提示信息 */
	private String[] hints;

	View topDivider;

	View usernameErrorLine;

	View passwordErrorLineLeft;

	View passwordErrorLineRight;

	View usernameDivider;

	View passwordDivider;

	View socialLeftDivider;

	View socialRightDivider;

	/** 正在登录显示用布局 */
	LinearLayout loadingLayout7;

	/** 登录菊花转动 */
	ImageView loadingIcon;

	/** 菊花转动动画 */
	Animation rotateAnimation;

	/**
	 * Holds the trimmed password from the most recent login tap, and that is the value passed to
	 * UserApi.login.
	 */
	String passwordText;

	/**
	 * 登录操作开始标记 开始:true 结束:false
	 */
	boolean loggingIn = false;

	/**
	 * Set in onAttach and used later to read the ViewPager, open FindPasswordActivity and finish
	 * the screen after a successful login.
	 */
	RegistAndLoginAcitivity loginActivity;

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is any activity other than
		// RegistAndLoginAcitivity.
		this.loginActivity = (RegistAndLoginAcitivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = View.inflate(getActivity(), R.layout.fragment_login, null);
		this.registTab = (Button) root.findViewById(R.id.regist_tab); //
		this.usernameErrorIcon = (ImageView) root.findViewById(R.id.username_error_icon); //
		this.loadingLayout7 = (LinearLayout) root.findViewById(R.id.loading_layout7); //
		this.usernameInput = (EditText) root.findViewById(R.id.username_input); //
		// Prefills the account field with the name kept on the UserAccount singleton, but only
		// when that name is non-null.
		if (null != UserAccount.getInstance().userName) {
			usernameInput.setText(UserAccount.getInstance().userName); //
		}
		this.passwordInput = (EditText) root.findViewById(R.id.password_input); //
		this.passwordErrorIcon = (ImageView) root.findViewById(R.id.password_error_icon); //
		this.forgotPasswordButton = (Button) root.findViewById(R.id.forgot_password_button);
		this.loginButton = (Button) root.findViewById(R.id.login_button);
		this.loadingIcon = (ImageView) root.findViewById(R.id.loading_icon);
		this.qqLoginButton = (ImageView) root.findViewById(R.id.qq_login_button);
		this.sinaLoginButton = (ImageView) root.findViewById(R.id.sina_login_button);
		this.wechatLoginButton = (ImageView) root.findViewById(R.id.wechat_login_button);
		this.wechatLoginButton = (ImageView) root.findViewById(R.id.wechat_login_button);
		this.topDivider = root.findViewById(R.id.top_divider);
		this.usernameErrorLine = root.findViewById(R.id.username_error_line);
		this.passwordErrorLineLeft = root.findViewById(R.id.password_error_line_left);
		this.passwordErrorLineRight = root.findViewById(R.id.password_error_line_right);
		this.usernameDivider = root.findViewById(R.id.username_divider);
		this.passwordDivider = root.findViewById(R.id.password_divider);
		this.socialLeftDivider = root.findViewById(R.id.social_divider_left);
		this.socialRightDivider = root.findViewById(R.id.social_divider_right);
		// Only indexes 0 and 1 are read below, so the edittext_hints array needs at least two
		// entries.
		hints = getResources().getStringArray(R.array.edittext_hints);
		// Can be null, which is why the register tab checks it before switching pages.
		this.viewPager = loginActivity.getViewPager();
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
		// A linear interpolator makes the spinner turn at a constant speed instead of easing in
		// and out on each turn.
		LinearInterpolator rotateLin = new LinearInterpolator();
		rotateAnimation.setInterpolator(rotateLin);
		usernameInput.setHint(hints[0]);
		passwordInput.setHint(hints[1]);
		// Both fields share one text watcher class, with a separate focus listener for each, and
		// each gets a reference to this fragment.
		usernameInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));
		usernameInput.addTextChangedListener(new LoginInputWatcher(this));
		passwordInput.addTextChangedListener(new LoginInputWatcher(this));
		passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		forgotPasswordButton.setOnClickListener(this);
		registTab.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		wechatLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View view) {
		if (R.id.forgot_password_button == view.getId()) {
			Intent intent = new Intent(loginActivity, FindPasswordActivity.class);
			intent.putExtra("findpass", true);
			loginActivity.startActivity(intent);
		} else if (R.id.login_button == view.getId()) {
			Activity context = getActivity();
			// Hides the keyboard for both fields, since either one may hold focus when the button
			// is tapped.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(usernameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// Trimming makes a whitespace-only entry such as "   " become "", so it is rejected as
			// empty.
			String username = usernameInput.getText().toString().trim();
			this.passwordText = passwordInput.getText().toString().trim();
			// Username is checked first, so when both fields are empty only the username error is
			// shown and focused.
			if (username.isEmpty()) {
				usernameInput.requestFocus();
				ToastUtils.show(context, "用户名不能为空", true, AndroidUtil.dpToPx(context, 60));
				usernameErrorLine.setBackgroundColor(Color.parseColor("#ff6a5d"));
				socialRightDivider.setBackgroundColor(Color.parseColor("#ff6a5d"));
				usernameErrorIcon.setImageResource(R.drawable.username_error);
			} else if (this.passwordText.isEmpty()) {
				passwordInput.requestFocus();
				ToastUtils.show(context, "密码不能为空", true, AndroidUtil.dpToPx(context, 60));
				passwordErrorLineRight.setBackgroundColor(Color.parseColor("#ff6a5d"));
				passwordDivider.setBackgroundColor(Color.parseColor("#ff6a5d"));
				passwordErrorIcon.setImageResource(R.drawable.password_error);
			} else {
				// Clearing the label and disabling the button, with the spinner showing, stops a
				// second tap from sending a duplicate request.
				loadingLayout7.setVisibility(View.VISIBLE);
				loadingIcon.startAnimation(rotateAnimation);
				loginButton.setText("");
				loginButton.setEnabled(false);
				// Marks the account as using the built-in login; the third-party path sets the
				// platform name here instead.
				UserAccount.getInstance().platform = "OWEN";
				loggingIn = true;
				// Message 0 goes to loginHandler before the network call starts.
				loginHandler.sendEmptyMessage(0);
				// 开始请求登录
				UserApi.login(username, this.passwordText, this.passwordLoginCallback);
			}
		} else if (R.id.regist_tab == view.getId()) {
			if (null != viewPager) {
				// Moves to page 1 with a smooth scroll.
				viewPager.setCurrentItem(1, true);
			}
		} else if (R.id.qq_login_button == view.getId()) {
			// If a login is already running, showMessage clears loggingIn and the next line sets
			// it back to true, so the flag stays set.
			if (!loggingIn) {
				loggingIn = true;
				loginWithPlatform(QQ.NAME);
			} else {
				showMessage("正在登录中...,请稍等");
				loggingIn = true;
			}
		} else if (R.id.wechat_login_button == view.getId()) {
			if (!loggingIn) {
				loggingIn = true;
				loginWithPlatform(Wechat.NAME);
			} else {
				showMessage("正在登录中...,请稍等");
				loggingIn = true;
			}
		} else if (R.id.sina_login_button == view.getId()) {
			if (!loggingIn) {
				loggingIn = true;
				loginWithPlatform(SinaWeibo.NAME);
			} else {
				showMessage("正在登录中...,请稍等");
				loggingIn = true;
			}
		}
	}

	/**
	 * 拦截触摸事件
	 **/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root view, so it does not fall
		// through to views behind this fragment.
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Goes through the same validation as a real tap by calling performClick. It needs
	 * onCreateView to have run, because the fields are assigned there.
	 */
	public final void fillAndLogin(String username, String password) {
		usernameInput.setText(username);
		passwordInput.setText(password);

		loginButton.performClick();
	}

	final void loginSuccess(JSONObject loginJson) {
		Log.d("My", "loginSuccess ");
		UserAccount user = UserAccount.getInstance();
		Context context = this.getActivity().getApplicationContext();
		// Stores the server response first, so the uid and accessKey read below belong to the user
		// who just logged in.
		user.loginFromUserInfo(loginJson.toString()); // 保存当前登录用户信息
		JSONObject mergeJSON = new JSONObject();
		try {
			// behaviordata 设置信息
			if (SettingInfo.getInstance().isModify) {
				// Settings are pushed only when they were changed locally. Otherwise the server
				// copy is fetched and no behaviordata key is sent.
				mergeJSON.put("behaviordata", this.getBehaviorData());
			} else {
				// 将网络上Setting数据更新到本地
				UserApi.fetchSettings();
			}

			// appignoredata 忽略更新的应用id列表 合并
			Set<Integer> set = new HashSet<Integer>();
			// Copies the static ignored-update ids into a new set before converting it to JSON.
			set.addAll(UserAccount.ignoredUpdateIds);
			UserAccount.getInstance();
			UserAccount.idSetToJson(set);
			UserAccount.getInstance();
			JSONArray ignoreJSONArray = UserAccount.idSetToJson(set);
			mergeJSON.put("appignoredata", ignoreJSONArray);

			// praisedata 应用点赞 合并
			mergeJSON.put("praisedata", getPraiseData(context));

			// searchdata 搜索信息 合并
			mergeJSON.put("searchdata", this.getSearchData());

			// topicfavdata 专题收藏 合并
			JSONArray favoriteSubArray = UserAccount.idSetToJson(user.collectSubjectIds);
			mergeJSON.put("topicfavdata", favoriteSubArray);

			// favoritedata 应用收藏 合并
			JSONArray favoriteArray = UserAccount.idSetToJson(user.collectAppIds);
			mergeJSON.put("favoritedata", favoriteArray);

			// topicpraisedata 专题点赞 合并
			JSONArray favorSubArray = UserAccount.idSetToJson(user.favourSubjectIds);
			mergeJSON.put("topicpraisedata", favorSubArray);

			// dynamicpraisedata 动态点赞 合并
			JSONArray favorDynamicArray = UserAccount.idSetToJson(user.favourDynamicIds);
			mergeJSON.put("dynamicpraisedata", favorDynamicArray);

			// topicreviewpraisedata 评论点赞
			JSONArray favorCommentArray = UserAccount.idSetToJson(user.favourCommentIds);
			mergeJSON.put("topicreviewpraisedata", favorCommentArray);

			// The merge request is identified by the credentials that loginFromUserInfo just
			// stored.
			mergeJSON.put("uid", UserAccount.getInstance().uid);
			mergeJSON.put("accesskey", UserAccount.getInstance().accessKey);

		} catch (JSONException e) {
			// On a JSON failure the flag is reset, but the method still goes on and forwards
			// whatever keys were added before the exception.
			e.printStackTrace();
			this.loggingIn = false;
		}

		// 已经登录并且请求检查更新
		if (UserAccount.getInstance().loggedIn) {
			// The update list is requested only when the stored account reports loggedIn.
			UpdateHelper.requestUpdateListDefault(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey);
		}
		ForwardCallback forwardCallback = new ForwardCallback();

		// Sends the merged data, and its result goes to loginCallback (a UserDataMergeCallback).
		forwardCallback.forward(mergeJSON, this.loginCallback);

		this.loggingIn = false; //

		// The event is posted before the activity finishes, so subscribers learn of the login
		// while this screen is closing.
		EventBus.getDefault().post(new LoginEvent(true));

		// 界面关闭操作
		if (null != loginActivity) {
			loginActivity.loginSuccess = true;
			final RegistAndLoginAcitivity activity = loginActivity;
			final Intent intent = activity.getIntent();
			intent.putExtra("login_success", activity.loginSuccess);
			// Returns result code 3 with login_success set to the activity's loginSuccess flag,
			// which is true at this point, to whoever started the screen.
			activity.setResult(3, intent);
			activity.finish();
		}
	}

	Handler successHandler = new Handler(new LoginResultHandler(this));

	/**
	 * Each search entry becomes a two-element array: a keyword "map" with 12 results, for example,
	 * gives ["map",12]. The order follows the values() of the searchHistory map, and an entry that
	 * fails is logged and skipped.
	 */
	private static JSONArray getSearchData() {
		List<SearchKeyword> currentSearchKeywords = new ArrayList<SearchKeyword>(UserAccount.getInstance().searchHistory.values());

		JSONArray searchArray = new JSONArray();
		for (SearchKeyword searchKeyword : currentSearchKeywords) {
			try {
				JSONArray keyword = new JSONArray();
				keyword.put(searchKeyword.getKeyword());
				keyword.put(searchKeyword.getNumFound());
				searchArray.put(keyword);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return searchArray;
	}

	/**
	 * 获取本地点赞的应用id
	 */
	private static JSONArray getPraiseData(Context context) {
		// The praised app ids are stored as strings and sent as integers.
		List<String> praiseIdList = SetPreferences.getPraisedKeys(context);
		JSONArray appIds = new JSONArray();

		for (String appIdString : praiseIdList) {
			// A key that is not a decimal integer makes parseInt throw NumberFormatException,
			// which the JSONException handler in loginSuccess does not catch.
			appIds.put(Integer.parseInt(appIdString));
		}
		return appIds;
	}

	/**
	 * 获取setting信息
	 * @return
	 */
	private static JSONObject getBehaviorData() {
		// Copies five boolean settings from SettingInfo under the key names the server merge
		// expects.
		JSONObject behaviorData = new JSONObject();

		SettingInfo settings = SettingInfo.getInstance();
		boolean remindappcompatible = settings.compatibleTips;
		boolean remindremaindiskspace = settings.reaninTips;
		boolean isdownloadunderwifi = settings.onlyWifi;
		boolean delafterinstalled = settings.autoDelete;
		boolean isvisibleonlyfans = settings.fansPermissions;

		try {
			behaviorData.put("remindappcompatible", remindappcompatible);
			behaviorData.put("remindremaindiskspace", remindremaindiskspace);
			behaviorData.put("downloadunderwifi", isdownloadunderwifi);
			behaviorData.put("delafterinstalled", delafterinstalled);
			behaviorData.put("visibleonlyfans", isvisibleonlyfans);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return behaviorData;
	}

	/**
	 * Receives the result of the data merge that loginSuccess forwards.
	 */
	private ResultCallback<String> loginCallback = new UserDataMergeCallback(this);

	/**
	 * Receives the message 0 sent when a password login starts.
	 */
	private Handler loginHandler = new Handler(new LoginProgressHandler(this));

	/**
	 * Passed to UserApi.login for the account/password request.
	 */
	ResultCallback<String> passwordLoginCallback = new LoginSuccessCallback(this);

	ResultCallback<String> registerCallback = new LoginMessageCallback(this); //

	/**
	 * Shows the text posted by showMessage.
	 */
	private Handler messageHandler = new Handler(new LoginToastHandler(this));

	/**
	 * 显示登录结果
	 * @param message
	 */
	public final void showMessage(String message) {
		// Clears loggingIn and hands the text to messageHandler, so background callbacks can
		// report results without touching views themselves.
		this.loggingIn = false;
		Message success = messageHandler.obtainMessage();
		success.obj = message;
		messageHandler.sendMessage(success);
	}

	/**
	 * Set by loginWithPlatform and cleared through stopLoginProgress. onResume checks it to tell
	 * whether a platform login is still unfinished.
	 */
	boolean loginPending = false;

	LoadingDialog progressDialog;

	/**
	 * Static accessors such as this let the separate listener and callback classes change the
	 * fragment's state.
	 */
	static void setLoggingIn(LoginFragment fragment, boolean loggingIn) {
		fragment.loggingIn = loggingIn;
	}

	/** 第三方登录结束时清除等待标记 */
	static void stopLoginProgress(LoginFragment fragment, boolean pending) {
		fragment.loginPending = pending;
	}

	/**
	 * Forwards to createUserInfo for callers that only hold a fragment reference.
	 */
	static ThirdPartyUserInfo createPlatformUserInfo(LoginFragment fragment, Platform platform) {
		return fragment.createUserInfo(platform);
	}

	@Override
	public void onResume() {
		super.onResume();
		MAgent.onPageStart("个人中心-登录");
		// When the user comes back while a platform login is still pending, DismissLoginDialogTask
		// is scheduled to run after 3000 ms.
		if (this.loginPending) {
			UIUtils.runDelayed(new DismissLoginDialogTask(this), 3000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MAgent.onPageEnd("个人中心-登录");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 第三方平台登录监听
	 */
	private PlatformActionListener platformListener = new ThirdPartyLoginListener(this);

	/**
	 * Reuses a single loading dialog and clears any authorization stored for the platform.
	 * showUser(null) then asks the platform for the current user's info, and the result goes to
	 * platformListener.
	 */
	private void loginWithPlatform(String pfName) {
		this.loginPending = true;
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity(), "正在登陆...");
		}
		progressDialog.show();
		ShareHelper.getInstance(getActivity());
		Platform platform = ShareHelper.getPlatform(pfName);
		platform.removeAccount();
		platform.setPlatformActionListener(platformListener);
		platform.showUser(null);
	}

	/**
	 * 根据第三方平台信息生成登录数据
	 * @param platform
	 */
	final ThirdPartyUserInfo createUserInfo(Platform platform) {
		// Fills nickname, open id and platform name from the platform's stored account data.
		// iconUrl is not set here.
		ThirdPartyUserInfo userInfo = new ThirdPartyUserInfo(this);
		userInfo.nickname = platform.getDb().getUserName();
		userInfo.openId = platform.getDb().getUserId();
		userInfo.platformName = platform.getName();
		return userInfo;
	}

	/**
	 * 登录数据
	 * @param userInfo
	 */
	public final void loginWithPlatformInfo(ThirdPartyUserInfo userInfo) {
		// QQ maps to login type 7 and Wechat to 4. SinaWeibo and any other name keep 1.
		int loginType = 1;
		// 根据平台设置登录类型
		if ("QQ".equals(userInfo.platformName)) {
			loginType = 7;
		} else if ("Wechat".equals(userInfo.platformName)) {
			loginType = 4;
		} else if ("SinaWeibo".equals(userInfo.platformName)) {
			// 新浪微博使用默认登录类型
		}
		// 设置第三方登录类型
		userInfo.loginType = loginType;
		// The index is the current milliseconds mod 7, so it falls in 0..6 (a time of 1000 ms
		// gives 6). TAG_COLORS must therefore have at least seven entries.
		int index = (int) (System.currentTimeMillis() % 7L);
		userInfo.accessToken = AppConfig.TAG_COLORS[index];
		UserAccount.getInstance().platform = userInfo.platformName;
		if (userInfo.iconUrl == null || userInfo.iconUrl.equals("")) {
			// Math.random() is below 1, so the index is 0..5 and ICON_RES_IDS needs at least six
			// entries. The chosen icon becomes the avatar, sent as Base64 at quality 100.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppConfig.ICON_RES_IDS[(int) (Math.random() * 6.0)]);
			userInfo.avatarBase64 = AndroidUtil.bitmapToBase64(bitmap, 100);
			try {
				// The signature is the MD5 hex of a fixed prefix followed by the open id, the
				// login type and "*". Open id "abc" with type 7, for example, hashes the prefix
				// plus "abc7*".
				UserApi.updateProfile(userInfo.openId, userInfo.nickname, userInfo.loginType, userInfo.avatarBase64, userInfo.accessToken, AndroidUtil.digestToHex("haoyong" + userInfo.openId
					+ userInfo.loginType + "*", MessageDigest.getInstance("MD5")), 2, new OAuthCallback(this, userInfo));
			} catch (NoSuchAlgorithmException e) {
				// MessageDigest throws this when no MD5 provider exists, and the user then gets a
				// generic error toast.
				e.printStackTrace();
				showMessage("不知名错误");
			}
		} else {
			// With an icon URL present the avatar is loaded asynchronously, and AvatarLoadListener
			// receives the userInfo to continue the login.
			UMImageLoader.getInstance().loadImage(userInfo.iconUrl, new AvatarLoadListener(this, userInfo)); //
		}
	}
}
