/*
 * Handles login result messages for LoginDialogActivity. It re-enables the submit button, passes
 * the parsed JSON reply for code 0 to onLoginSuccess, and shows a toast for every other code, with
 * the known codes mapped to their own text. It returns false on every path, so the Handler's own
 * handleMessage still runs afterwards.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理登录的结果
 */
final class LoginResultHandler implements Handler.Callback {
	final LoginDialogActivity activity;

	LoginResultHandler(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// The button is enabled before any branch, so every reply, success or error, unlocks it
		// again.
		activity.submitButton.setEnabled(true);
		if (msg.what == 0) {
			// For code 0, a null or unparsable obj ends with the "登录异常" toast and onLoginSuccess
			// is never called.
			if (msg.obj == null) {
				ToastUtils.show(activity, "登录异常",
						true, AndroidUtil.dpToPx(activity, 10.0F));
				return false;
			}
			JSONObject resp = null;
			try {
				resp = new JSONObject(msg.obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (resp == null) {
				ToastUtils.show(activity, "登录异常", true,
						AndroidUtil.dpToPx(activity, 10.0F));
				return false;
			} else {
				activity.onLoginSuccess(resp);
			}
		} else if (msg.what == 10) {
			ToastUtils.show(activity, "注册失败",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else if (msg.what == 12) {
			ToastUtils.show(activity, "用户名或密码错误",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else if (msg.what == 13) {
			ToastUtils.show(activity, "密码错误",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else if (msg.what == 300) {
			ToastUtils.show(activity, "客户端未注册",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else if (msg.what == 400) {
			ToastUtils.show(activity, "用户验证失败",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else if (msg.what == 500) {
			ToastUtils.show(activity, "服务器拒绝处理",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else if (msg.what == 111) {
			ToastUtils.show(activity, "登录成功",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		} else {
			ToastUtils.show(activity, "不知名错误,错误码",
					true, AndroidUtil.dpToPx(activity, 10.0F));
		}
		return false;
	}
}
