/*
 * Confirmation dialog for unfollowing the share's user. On confirm it marks a request as in flight
 * and switches the button to not-followed before the server answers. It then sends the friend
 * request with the current user's id, userInfo.uid and the access key. The activity's
 * attentionCallback receives the result.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

public final class UnfollowDialog2 implements DialogImp {

	final StarShareDetailActivity activity;

	public UnfollowDialog2(StarShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final String getTitle() {
		return "提醒";
	}

	@Override
	public final String getMessage() {
		return "\t您确定要取消关注对方？\t";
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onConfirm() {
		activity.following = true;
		activity.shareDetail.hasattentioned = false;
		activity.updateFollowButton();
		MessageApi2.sendFriendResponse(activity.userId, activity.userInfo.uid, UserAccount.getInstance().accessKey,
				activity.attentionCallback);
	}

	@Override
	public final void onDismiss() {

	}

}
