/*
 * Main-thread handler for the registration result message: it clears the submitting flag, then
 * maps msg.what to an outcome. Code 0 logs in from the returned user data, toasts success and
 * clicks the submit button. Codes 10, 11, 300, 400 and 500 each toast a fixed error text, and any
 * other code shows nothing.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class RegisterHandlerCallback implements Handler.Callback {
	final RegisterFragment fragment;

	RegisterHandlerCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// The flag is reset first, so every outcome, unknown codes included, allows a new
		// submission.
		this.fragment.submitting = false;
		if (msg.what == 0) {
			UserAccount.getInstance().loginFromUserInfo(msg.getData().getString("data"));
			ToastUtils.show(this.fragment.getActivity(), "注册成功，即将自动登陆", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 10f));
			// performClick runs the submit button's own click handling after the account has been
			// stored.
			this.fragment.submitButton.performClick();
		}
		else if (msg.what == 10) {
			ToastUtils.show(this.fragment.getActivity(), "注册失败", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 10f));
		}
		else if (msg.what == 11) {
			ToastUtils.show(this.fragment.getActivity(), "用户名已存在", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 10f));
		}
		else if (msg.what == 300) {
			ToastUtils.show(this.fragment.getActivity(), "客户端未注册", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 10f));
		}
		else if (msg.what == 400) {
			ToastUtils.show(this.fragment.getActivity(), "用户验证失败", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 10f));
		}
		else if (msg.what == 500) {
			ToastUtils.show(this.fragment.getActivity(), "服务器拒绝处理", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 10f));
		}

		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
