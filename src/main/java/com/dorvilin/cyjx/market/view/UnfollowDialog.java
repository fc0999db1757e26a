/*
 * Supplies the confirmation dialog for unfollowing the star shown in StarCenterActivity. Only
 * confirming does anything: it sends a friend response from the current account's uid to the shown
 * star's userId with the account's access key. UnfollowCallback handles the outcome.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

/** 发送取消关注消息 */
final class UnfollowDialog implements DialogImp {
	/** Outer pointer */
	final StarCenterActivity outer;

	UnfollowDialog(StarCenterActivity outer) {
		this.outer = outer;
	}

	@Override
	public final String getTitle() {
		return "提醒";
	}

	@Override
	public final String getMessage() {
		// Tabs pad both ends of the message text.
		return "\t您确定要取消关注对方？\t";
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onConfirm() {
		UserAccount mAccount = UserAccount.getInstance();
		// Both ids are read when the user confirms, so they reflect the account and screen at that
		// moment.
		int userId = mAccount.uid;
		int hostId = outer.userId;
		MessageApi2.sendFriendResponse(userId, hostId, mAccount.accessKey,
				new UnfollowCallback(this));
	}

	@Override
	public final void onCancel() {
	}
}
