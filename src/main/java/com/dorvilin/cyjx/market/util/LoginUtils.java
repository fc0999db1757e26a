/*
 * Runs a third-party social login and then uploads local user data to the server. login shows a
 * loading dialog and asks the chosen platform for the user's profile. platformListener turns that
 * profile into a UserInfo and passes it to loginWithUserInfo, which attaches an avatar, signs the
 * request and calls UserApi.updateProfile. Server replies reach the handler, where the what code
 * chooses either submitLoginData on success or an error toast. loginBusy blocks a second login
 * until a callback clears it, and authPending marks the wait for the platform and profile replies.
 */
package com.dorvilin.cyjx.market.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.ForwardCallback;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LoginUtils {

	/**
	 * Replaced on every login call. The handler and toasts use it, and when it is null the replies
	 * only clear loginBusy.
	 */
	Context context;
	LoginCallBack callBack;
	/**
	 * Set when a login starts, and login refuses to start another while it is true. It is cleared
	 * by showErrorToast, a platform cancel, submitLoginData and submitCallback.
	 */
	boolean loginBusy;
	/**
	 * Set false on cancel, on a platform error, on an avatar load failure and in the step-2
	 * callback.
	 */
	boolean authPending;
	/**
	 * Created lazily by the first login and reused after that. The handler dismisses it on any
	 * reply.
	 */
	Dialog progressDialog;

	/**
	 * Built with no Looper, so it runs on the thread that created this object. what 0 carries the
	 * server's JSON string as obj, and any other what is an error code mapped to a toast. An
	 * unlisted code such as 404 shows the network error text with 404 appended.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Dismissing first means every reply, success or error, closes the loading dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// With no context a toast cannot be shown, so only the busy flag is reset.
			if (context == null) {
				loginBusy = false;
			} else {
				if (msg.what == 0) {
					if (msg.obj == null) {
						showErrorToast("登录异常");
					} else {
						JSONObject result;
						try {
							// A body that is not JSON lands in the catch and shows the generic
							// login error instead of being submitted.
							result = new JSONObject(msg.obj.toString());
							submitLoginData(result);
						} catch (JSONException e) {
							e.printStackTrace();
							showErrorToast("登录异常");
						}
					}
				} else if (msg.what == 10) {
					showErrorToast("注册失败");
				} else if (msg.what == 12) {
					showErrorToast("用户名或密码错误");
				} else if (msg.what == 13) {
					showErrorToast("密码错误");
				} else if (msg.what == 300) {
					showErrorToast("客户端未注册");
				} else if (msg.what == 400) {
					showErrorToast("用户验证失败");
				} else if (msg.what == 500) {
					showErrorToast("服务器拒绝处理");
				} else {
					showErrorToast("网络异常：" + msg.what);
				}
			}

			// Returning false lets the Handler's own handleMessage run afterwards, and for a plain
			// Handler that method is empty.
			return false;
		}
	});

	public LoginUtils(Context context) {
		this.context = context;
	}

	/*
	 * step2
	 */
	static class TpLoginCallback_step2 implements ResultCallback {
		/**
		 * These profile fields are sent again if the first reply comes back empty.
		 */
		LoginUtils.UserInfo info;

		/**
		 * An empty or "{}" reply triggers a second updateProfile with the same fields and
		 * signature but mode 1 instead of 2, answered by owner.loginCallback. Any other reply goes
		 * to the handler as a success message.
		 */
		@Override
		public final void onResponse(Object rawResult, int headerCode) {
			String result = (String) rawResult;
			if(TextUtils.isEmpty(result)||"{}".equals(result)) {
				try {
					// The signature is the hex MD5 of the salt string followed by user id,
					// platform type and "*". For example, user id "42" on type 7 appends "427*"
					// before hashing.
					UserApi.updateProfile(this.info.userId,
			                this.info.userName,
			                this.info.platformType,
			                this.info.iconData,
			                this.info.randomTag,
			                AndroidUtil.digestToHex(new StringBuilder("your_sign_salt").append(info.userId)
			                .append(info.platformType)
			                .append("*").toString(), MessageDigest.getInstance("MD5")),
			                1,
			                owner.loginCallback);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					owner.showErrorToast("不知名错误");
				}
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = result;
		    	owner.handler.sendMessage(message);
			}
			// This runs after either branch, so the flag clears even while a retry request may
			// still be pending.
			owner.authPending = false;
		}
		
	    @Override
		public final void onError(int errorCode) {
			owner.authPending = false;
		    // The error code becomes the message's what. For example, 400 shows the user
		    // verification toast.
		    owner.handler.sendEmptyMessage(errorCode);
		}
		/**
		 * Gives this static class access to the outer handler, flags and toasts.
		 */
		final LoginUtils owner;

		TpLoginCallback_step2(LoginUtils owner, UserInfo userInfo) {
			this.owner = owner;
			this.info = userInfo;
		}
	}

	/**
	 * Copies five boolean switches from SettingInfo into a JSON object under the server's key
	 * names. On a JSONException the keys already put are kept, and the partial object is returned.
	 */
	private static JSONObject buildSettingsJson() {
		JSONObject json = new JSONObject();
		SettingInfo settings = SettingInfo.getInstance();
		boolean compatibleTips = settings.compatibleTips;
		boolean reaninTips = settings.reaninTips;
		boolean onlyWifi = settings.onlyWifi;
		boolean autoDelete = settings.autoDelete;
		boolean fansPermissions = settings.fansPermissions;

		try {
			json.put("remindappcompatible",
					Boolean.valueOf(compatibleTips));
			json.put("remindremaindiskspace",
					Boolean.valueOf(reaninTips));
			json.put("downloadunderwifi", Boolean.valueOf(onlyWifi));
			json
					.put("delafterinstalled", Boolean.valueOf(autoDelete));
			json.put("visibleonlyfans",
					Boolean.valueOf(fansPermissions));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Converts each stored praise key to an int. A non-numeric key throws NumberFormatException,
	 * which the JSONException catch in submitLoginData does not handle.
	 */
	private static JSONArray buildPraiseData(Context context) {
		List<String> praiseSet = SetPreferences.getPraisedKeys(context);
		JSONArray _result = new JSONArray();
		for (String value : praiseSet) {
			_result.put(Integer.parseInt(value));
		}
		return _result;
	}

	/**
	 * Each search entry becomes a two-element array of keyword and count, so "chess" found 12
	 * times gives ["chess",12]. An entry that throws is skipped.
	 */
	private static JSONArray buildSearchData() {
		List<SearchKeyword> searchList = new ArrayList<SearchKeyword>(UserAccount.getInstance().searchHistory.values());
		JSONArray array = new JSONArray();
		for (SearchKeyword sk : searchList) {
			try {
				JSONArray family = new JSONArray();
				family.put(sk.getKeyword());
				family.put(sk.getNumFound());
				array.put(family);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return array;
	}

	/**
	 * Runs on the handler's thread after a success reply. loginFromUserInfo has to run first,
	 * because the uid and accessKey read below come from the account it fills.
	 */
	final void submitLoginData(JSONObject result) {
		UserAccount account = UserAccount.getInstance();
		account.loginFromUserInfo(result.toString());

		JSONObject _root = new JSONObject();
		try {
			// Unmodified settings are fetched from the server instead of being uploaded.
			if (SettingInfo.getInstance().isModify) {
				_root.put("behaviordata", buildSettingsJson());
			} else {
				UserApi.fetchSettings();
			}
			// The ignored update ids are copied into a new set before they are serialised.
			Set<Integer> set = new HashSet<Integer>();
			set.addAll(UserAccount.ignoredUpdateIds);
			UserAccount.getInstance();
			UserAccount.idSetToJson(set);
			UserAccount.getInstance();
			_root.put("appignoredata", UserAccount.idSetToJson(set));
			_root.put("praisedata", buildPraiseData(context));
			_root.put("searchdata", buildSearchData());
			_root.put("topicfavdata",
					UserAccount.idSetToJson(account.collectSubjectIds));
			_root.put("favoritedata",
					UserAccount.idSetToJson(account.collectAppIds));
			_root.put("topicpraisedata",
					UserAccount.idSetToJson(account.favourSubjectIds));
			_root.put("dynamicpraisedata",
					UserAccount.idSetToJson(account.favourDynamicIds));
			_root.put("topicreviewpraisedata",
					UserAccount.idSetToJson(account.favourCommentIds));
			_root.put("uid", UserAccount.getInstance().uid);
			_root.put("accesskey", UserAccount.getInstance().accessKey);
		} catch (JSONException e) {
			// On a JSON failure the payload may be partial, but it is still forwarded below.
			e.printStackTrace();
			loginBusy = false;
		}
		if (UserAccount.getInstance().loggedIn) {
			UpdateHelper.requestUpdateListDefault(
					UserAccount.getInstance().uid,
					UserAccount.getInstance().accessKey);
		}
		// loginBusy is cleared and LoginEvent is posted as soon as forward returns, not from
		// submitCallback.
		new ForwardCallback().forward(_root, submitCallback);

		this.loginBusy = false;
		EventBus.getDefault().post(new LoginEvent(true));
	}

	/**
	 * forward callback
	 */
	private ResultCallback<String> submitCallback = new ResultCallback() {

		// On a response the uploaded search history is cleared locally and the update list is
		// reloaded with the current uid and key. On an error only loginBusy is cleared.
		@Override
		public final void onResponse(Object rawResult, int headerCode) {
			if (context == null) {
				LoginUtils.this.loginBusy = false;
			} else {
				UserAccount.getInstance().searchHistory.clear();
				int userId = UserAccount.getInstance().uid;
				String accessKey = UserAccount.getInstance().accessKey;
				UpdateHelper.refreshUpdateList(null, false);
				UpdateHelper.requestUpdateListDefault(userId, accessKey);
				LoginUtils.this.loginBusy = false;
			}
		}
		
		 @Override
		 public final void onError(int erroCode) {
		 LoginUtils.this.loginBusy = false;
		 }
	};

	/**
	 * userInfo
	 */
	final static class UserInfo {
		final LoginUtils owner;
		String platformName;
		String userName;
		String userId;
		String iconUrl;
		/**
		 * Base64 of the avatar bitmap at quality 100, set in loginWithUserInfo.
		 */
		String iconData;
		/**
		 * Derived from platformName: 7, 4, or 1 by default.
		 */
		int platformType;
		/**
		 * One of AppConfig.TAG_COLORS, picked from the clock.
		 */
		String randomTag;

		UserInfo(LoginUtils loginUtils) {
			this.owner = loginUtils;
		}

	}

	private PlatformActionListener platformListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable error) {
			error.printStackTrace();
			showErrorToast("获取平台信息失败");
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			authPending = false;
		}

		// Copies name, id and platform name from the platform's stored data, and one platform
		// takes its avatar from the raw map. If that key is absent, toString throws a
		// NullPointerException. No flag is cleared here, because the flow continues in
		// loginWithUserInfo.
		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> rawUserInfo) {
			LoginUtils.UserInfo userInfo = new LoginUtils.UserInfo(LoginUtils.this);
			userInfo.userName = platform.getDb().getUserName();
			userInfo.userId = platform.getDb().getUserId();
			userInfo.platformName = platform.getName();
			// QQ takes the avatar URL from the raw user data
			if ("QQ".equals(userInfo.platformName)) {
				userInfo.iconUrl = rawUserInfo.get("figureurl_qq_2")
						.toString();
			} else {
				userInfo.iconUrl = platform.getDb().getUserIcon();
			}
			loginWithUserInfo(userInfo);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			// A cancel shows no toast, so the flags and the dialog are reset here directly.
			loginBusy = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			authPending = false;
		}
	};

	/**
	 * Answers the final updateProfile. Every response, even an empty one, is queued to the handler
	 * as a success, and then callBack.onFinish runs. Errors are queued as their code.
	 */
	ResultCallback<String> loginCallback = new ResultCallback() {

		@Override
		public final void onResponse(Object rawResult, int headerCode) {
			String result = (String) rawResult;
			Message message = new Message();
			message.what = 0;
			message.obj = result;
			LoginUtils.this.handler.sendMessage(message);

			if (callBack != null) {
				callBack.onFinish();
			}
		}
		public final void onError(int errorCode) {
		    handler.sendEmptyMessage(errorCode);
		  }
	};

	/**
	 * Starts a third-party login: shows the progress dialog and requests the
	 * user info of the given platform.
	 * 
	 * @param platformName
	 * @param loginUtilsCallBack
	 * @param context
	 */
	public final void login(String platformName,
			final LoginUtils.LoginCallBack loginUtilsCallBack, Context context) {
		// The callback and context are stored even when a login is already running, so later
		// replies report to the latest caller.
		this.callBack = loginUtilsCallBack;
		this.context = context;
		// Only one login can run at a time, and a second call just shows a wait toast.
		if (!this.loginBusy) {
			loginBusy = true;
			authPending = true;
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(context,
						"正在登陆...");
			}
			progressDialog.show();

			ShareHelper.initSDK(context);
			Platform platform = ShareHelper.getPlatform(platformName);
			// Removing the stored account makes the platform authorise again instead of reusing a
			// saved session. The result of showUser arrives at platformListener.
			platform.removeAccount();
			platform.setPlatformActionListener(platformListener);
			platform.showUser(null);

		} else {
			showErrorToast("正在登录中...,请稍等");
			loginBusy = true;
		}
	}

	/**
	 * Clears loginBusy on the calling thread, then shows the toast on the UI thread with a 10 dp
	 * offset using the current context.
	 */
	private void showErrorToast(final String error) {
		loginBusy = false;
		UIUtils.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.show(context, error, true,
						AndroidUtil.dpToPx(context, 10));
			}
		});
	}

	/**
	 * 获取用户信息后的step1 1.请求网络 2.获取用户头像
	 * 
	 * @param userInfo
	 */

	public final void loginWithUserInfo(final LoginUtils.UserInfo userInfo) {
		// Type 1 covers any platform name not matched below.
		int platformType = 1;

		if ("QQ".equals(userInfo.platformName)) {
			platformType = 7;
		} else if ("Wechat".equals(userInfo.platformName)) {
			platformType = 4;
		} else if ("SinaWeibo".equals(userInfo.platformName)) {
		}

		userInfo.platformType = platformType;
		// Milliseconds modulo 7 give an index from 0 to 6, for example 1000 ms gives 6. TAG_COLORS
		// needs at least seven entries.
		int k = (int) (System.currentTimeMillis() % 7L);
		userInfo.randomTag = AppConfig.TAG_COLORS[k];
		UserAccount.getInstance().platform = userInfo.platformName;

		// With an avatar URL the image is loaded first, and the request is sent from the load
		// callback. Its reply goes straight to loginCallback.
		if (userInfo.iconUrl != null && !userInfo.iconUrl.equals("")) {
			UMImageLoader.getInstance().loadImage(userInfo.iconUrl,
					new SimpleImageLoadingListener() {

						@Override
						public final void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							userInfo.iconData = AndroidUtil.bitmapToBase64(
									loadedImage, 100);
							try {
								UserApi.updateProfile(
										userInfo.userId,
										userInfo.userName,
										userInfo.platformType,
										userInfo.iconData,
										userInfo.randomTag,
										AndroidUtil.digestToHex(
												new StringBuilder("your_sign_salt").append(
														userInfo.userId)
														.append(userInfo.platformType)
														.append("*").toString(), MessageDigest
														.getInstance("MD5")), 2,
										loginCallback);
							} catch (NoSuchAlgorithmException e) {
								e.printStackTrace();
								showErrorToast("不知名错误");
							}
						}

						@Override
						public final void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							// A failed avatar load ends the login with a toast, closes the dialog
							// and clears the pending flag. A cancelled load does the same.
							showErrorToast("加载头像失败");
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							authPending = false;
						}

						@Override
						public final void onLoadingCancelled(String imageUri,
								View view) {
							showErrorToast("加载头像失败");
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							authPending = false;
						}
					});
		} else {
			// Without an avatar URL, one of the first six ICON_RES_IDS is picked at random,
			// because 6 times a value in [0,1) truncates to 0 through 5.
			userInfo.iconData = AndroidUtil.bitmapToBase64(
					BitmapFactory.decodeResource(UIUtils.getResources(),
							AppConfig.ICON_RES_IDS[(int) (6.0D * Math
									.random())]), 100);
			try {
				// Only this path uses TpLoginCallback_step2, which sends the request again with
				// mode 1 if the reply is empty.
				UserApi.updateProfile(
						userInfo.userId,
						userInfo.userName,
						userInfo.platformType,
						userInfo.iconData,
						userInfo.randomTag,
						AndroidUtil.digestToHex(new StringBuilder("your_sign_salt")
								.append(userInfo.userId)
								.append(userInfo.platformType).append("*")
								.toString(), MessageDigest
								.getInstance("MD5")),
						2,
						new TpLoginCallback_step2(this, userInfo));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				showErrorToast("不知名错误");
			}
		}
	}

	/**
	 * Notified after each profile reply has been queued to the handler.
	 */
	public static abstract interface LoginCallBack {
		public abstract void onFinish();
	}

}
