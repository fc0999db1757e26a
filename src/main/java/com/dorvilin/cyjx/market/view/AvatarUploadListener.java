/*
 * Turns a downloaded profile picture into a profile update. When the bitmap arrives, it is stored
 * as Base64 in request.token and the OAuth profile is sent to UserApi.updateProfile with an MD5
 * signature. The reply goes to an OAuthLoginCallback for the same activity and request. The start,
 * failure and cancel callbacks do nothing, so a failed or cancelled load sends no update.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 头像上传监听
 */
final class AvatarUploadListener implements ImageLoadingListener {
	final LoginDialogActivity activity;
	final OAuthUserInfo request;

	AvatarUploadListener(LoginDialogActivity activity, OAuthUserInfo request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		request.token = AndroidUtil.bitmapToBase64(loadedImage, 100);
		try {
			// The signature input is the fixed prefix, then the nickname, then the login type,
			// then a trailing asterisk; digestToHex turns its MD5 digest into the hex string
			// passed below.
			String digest = "SIGN_SALT_PLACEHOLDER" + request.nickname + request.loginType + "*";
			UserApi.updateProfile(
					request.nickname,
					request.name,
					request.loginType,
					request.token,
					request.uid,
					AndroidUtil.digestToHex(digest, MessageDigest.getInstance("MD5")),
					2, new OAuthLoginCallback(activity, request));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
