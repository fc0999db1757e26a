/*
 * Content and actions for the unfollow confirmation dialog: a fixed title and message, and no-op
 * cancel and dismiss. On confirm it sends a friend response from the logged-in user about the
 * viewed user, with the access key, and the fragment's followListener receives the result.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

public final class UnfollowDialogImp implements DialogImp {
	final PersonalCenterFragment fragment;

	public UnfollowDialogImp(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final String getMessage() {
		return "\t您确定要取消关注对方？\t";
	}

	@Override
	public final String getTitle() {
		return "提醒";
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		MessageApi2.sendFriendResponse(this.fragment.loginUser.uid, this.fragment.user.uid, this.fragment.loginUser.accessKey, this.fragment.followListener);
	}

	@Override
	public final void onDismiss() {
	}
}
