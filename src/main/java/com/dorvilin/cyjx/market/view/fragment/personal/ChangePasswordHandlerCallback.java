/*
 * Reports the outcome of a password change on the handler's thread. It first restores the submit
 * button and hides the progress layout. Then, only while the fragment is attached to an activity,
 * it maps msg.what to a toast. Code 0 with a non-null obj logs the user out and calls
 * navigateTo(19); code 0 with a null obj, and any code not listed, shows the generic failure
 * toast.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * Handler
 */
final class ChangePasswordHandlerCallback implements Handler.Callback {

	final ChangePasswordFragment fragment;
	
	ChangePasswordHandlerCallback(ChangePasswordFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * 回调
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// 恢复可点击
		fragment.submitButton.setEnabled(true);
		fragment.submitButton.setText("确  定");
		fragment.progressLayout.setVisibility(View.GONE);
		fragment.loadingImage.clearAnimation();
		// A detached fragment has no context for ToastUtils or navigation, so all reporting is
		// skipped then.
		if (fragment.getActivity() != null) {
			if (msg.what == 0) {
				// ChangePasswordRequestCallback sends what=0 with a non-null obj on success, so a
				// null obj under code 0 is treated as a failure.
				if (msg.obj == null){
					ToastUtils.show(fragment.getActivity(), "修改密码异常", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
				}else {
					UserAccount.getInstance().logout();
					fragment.personalActivity.navigateTo(19);
				}

			} else if (msg.what == 10) {
				ToastUtils.show(fragment.getActivity(), "注册失败", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else if (msg.what == 12) {
				ToastUtils.show(fragment.getActivity(), "用户名或密码错误", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else if (msg.what == 13) {
				ToastUtils.show(fragment.getActivity(), "原密码错误", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else if (msg.what == 300){
				ToastUtils.show(fragment.getActivity(), "客户端未注册", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else if (msg.what == 400){
				ToastUtils.show(fragment.getActivity(), "用户验证失败", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else if (msg.what == 500){
				ToastUtils.show(fragment.getActivity(), "服务器拒绝处理", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else if (msg.what == 107){
				ToastUtils.show(fragment.getActivity(), "连接超时", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			} else {
				ToastUtils.show(fragment.getActivity(), "修改密码异常", true, AndroidUtil.dpToPx(fragment.getActivity(), 60));
			}

		}
		return false;
	}

}
