/*
 * Shows the signed-in user's profile for editing: the avatar, the nickname, and whether an email
 * and a security answer are bound. It also opens the nickname, password and security screens. A
 * subclass fills the view fields before updateView runs, and updateView reads the shared
 * UserSession singleton. A new avatar comes from one of three paths: RegisterAvatarActivity with a
 * static callback, a picked image sent to a crop activity and read back on result code 99, or a
 * preset uploaded by uploadPresetAvatar. After a pause, the next resume refetches user info, and
 * applyUserInfo writes the returned binding state into the session.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.DefaultAvatars;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.ImageLoader;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.CropAvatarActivity_;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.RegisterAvatarActivity;
import com.dorvilin.cyjx.market.view.RegisterAvatarActivity_;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import org.json.JSONObject;

public class EditFragment extends Fragment implements View.OnClickListener {
	RelativeLayout nicknameLayout, passwordLayout, securityLayout;
	TextView backButton, nicknameView, titleView, saveButton, emailView, securityView;
	CircleImageView avatarView;

	int avatarIndex;
	PersonalActivity activity;
	/**
	 * Set true by uploadPresetAvatar. While it is true, openAvatarRegister does nothing, so a
	 * second avatar flow cannot start during an upload.
	 */
	Boolean uploading = false;
	Bitmap avatarBitmap = null;
	/**
	 * Starts false, so the first onResume does not fetch user info. onPause sets it, so each
	 * return to this screen makes one getUserInfo call.
	 */
	private Boolean needRefresh = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The process-wide session object. Fields written by applyUserInfo are seen by every other
	 * reader of UserSession.getInstance().
	 */
	UserSession userInfo = UserSession.getInstance();

	/**
	 * A Handler built with only a callback binds to the Looper of the thread that creates the
	 * fragment, so its callback runs on that thread.
	 */
	Handler uploadHandler = new Handler(new EditUploadCallback(this));

	Handler logoutHandler = new Handler(new EditLogoutCallback(this));

	final void updateView() {
		titleView.setText("编辑资料");

		String avatarUrl = userInfo.avatarUrl;
		// An empty or null URL leaves the avatar view showing whatever image it already has.
		if (!TextUtils.isEmpty(avatarUrl)) {
			imageLoader.displayImage(avatarUrl, avatarView);
		}
		nicknameView.setText(userInfo.nickname);

		if ("OWEN".equals(userInfo.accountType) ) { // 只有 OWEN 类型的账号可以编辑昵称、密码和安全设置
			nicknameLayout.setVisibility(View.VISIBLE);
			securityLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.VISIBLE);

			// Listeners are attached only in this branch. For other account types the rows are
			// gone and keep no listener.
			nicknameLayout.setOnClickListener(this);
			securityLayout.setOnClickListener(this);
			passwordLayout.setOnClickListener(this);
		}
		else{
			nicknameLayout.setVisibility(View.GONE);
			securityLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
		}
	}
	
	final void logout() {
		UserSession.getInstance().logout();
		// Success is judged by reading loggedIn again after logout(). justLoggedOut is set before
		// switchFragment(5), so the flag is already in place when the activity switches.
		if (!UserSession.getInstance().loggedIn) {
			Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
			activity.justLoggedOut = true;
			activity.switchFragment(5);
		} else {
			Toast.makeText(getActivity(), "退出失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Any OK result is treated as a picked image. Its URI is passed as a string extra to
			// the crop activity under request code 2.
			Uri uri = data.getData();
			Intent intent = new Intent(getActivity(), CropAvatarActivity_.class);
			intent.putExtra("uri", uri.toString());
			startActivityForResult(intent, 2);
		} else if (resultCode == 99) {
			// On result code 99 the avatar is reread from register.png. Both caches are cleared
			// first so the loader reads the file again rather than an image cached under the same
			// path.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			String imgUrl = FileUtils.getImageDir() + File.separator + "register.png";
			imageLoader.loadImage(ImageDownloader.Scheme.FILE.wrap(imgUrl), new EditAvatarLoadingListener(this));
			// Records the file path on the activity for later use.
			activity.avatarPath = imgUrl;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 打开头像上传页面
	 */
	final void openAvatarRegister() {
		// Nothing happens during an upload or when no user is logged in. The callback is set
		// statically on RegisterAvatarActivity before starting it, because the started activity
		// holds no reference to this fragment.
		if (!uploading && userInfo.loggedIn) {
			RegisterAvatarActivity.setCallback(new EditRegisterAvatarCallback(this));
			Intent intent = new Intent(getActivity(), RegisterAvatarActivity_.class);
			startActivity(intent);
		}
	}

	@Override
	public void onAttach(Activity a) {
		// Attaching this fragment to any activity other than PersonalActivity throws
		// ClassCastException.
		activity = (PersonalActivity) a;
		super.onAttach(activity);
	}

	final void pressBack() {
		// Builds a synthetic back key-down and passes it to the activity's onKeyDown, so the back
		// button takes the same path as the hardware back key.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
	}

	// 上传内置的默认头像
	static void uploadPresetAvatar(EditFragment fragment, int index) {
		// index selects a drawable from DefaultAvatars.resIds, and an out-of-range index throws
		// before any upload. uploading is set before the request so openAvatarRegister is blocked
		// while it runs. The listener receives the index.
		fragment.uploading = true;
		UserApi.uploadAvatar(fragment.userInfo.userId,
				FileUtils.compressBitmap(BitmapFactory.decodeResource(fragment.getResources(),
						DefaultAvatars.resIds[index]), 100), null, fragment.userInfo.token,
				new EditAvatarUploadListener(fragment, index));
	}

	/**
	 * Handles message 0, which applyUserInfo posts. onPause removes pending 0 messages so none is
	 * handled while paused.
	 */
	Handler userInfoHandler = new Handler(new EditUserInfoCallback(this));

	@Override
	public void onPause() {
		super.onPause();
		PageStatistics.onPageEnd("个人中心-编辑资料");
		needRefresh = true;
		userInfoHandler.removeMessages(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageStatistics.onPageStart("个人中心-编辑资料");
		// An empty or null email shows the unbound text, anything else the bound text. Both labels
		// reflect the session at resume time, before any refetch returns.
		if (TextUtils.isEmpty(userInfo.email)) {
			emailView.setText(getActivity().getApplicationContext()
					.getResources().getString(R.string.personal_user_unbound));
		} else {
			emailView.setText(getActivity().getApplicationContext()
					.getResources().getString(R.string.personal_user_bound));
		}
		
		if (userInfo.answerBound) {
			securityView.setText(getActivity().getApplicationContext()
					.getResources().getString(R.string.personal_user_bound));
		} else {
			securityView.setText(getActivity().getApplicationContext()
					.getResources().getString(R.string.personal_user_unbound));
		}

		// The flag is cleared before the request, so only one fetch starts for each pause and
		// resume.
		if (needRefresh) {
			needRefresh = false;
			UserApi.getUserInfo(userInfo.userId, userInfo.token, new GetUserProfileListener(this, (byte) 0));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nicknameLayout:
			// 打开昵称获取页面
			activity.switchFragment(18);
			break;
		case R.id.passwordLayout:
		// The password and security rows both lead to fragment 21.
		case R.id.securityLayout:
			activity.switchFragment(21);
			break;
		}		
	}

	// 用返回的用户信息更新邮箱和密保的绑定状态
	static void applyUserInfo(EditFragment fragment, JSONObject object) {
		// A null response changes nothing and posts no message. A response without "userinfo"
		// still posts message 0. A missing "bindanswer" yields false, and a missing "email" yields
		// null through the optString fallback.
		if (object != null) {
			JSONObject userInfoObject = object.optJSONObject("userinfo");
			if (userInfoObject != null) {
				try {
					fragment.userInfo.answerBound = userInfoObject.optBoolean("bindanswer", false);
					fragment.userInfo.email = userInfoObject.optString("email", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fragment.userInfoHandler.sendEmptyMessage(0);
		}
	}
}
