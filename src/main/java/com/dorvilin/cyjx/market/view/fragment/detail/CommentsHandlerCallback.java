/*
 * Runs on the fragment's handler and applies results to the UI only while the host activity exists
 * and is not finishing. Message 4 pushes fragment.ratings into setRatings, and 5 shows the page
 * held in restoredComments and hides the loading layout. Message 6 builds a local CommentInfo for
 * a just-posted comment, adds it and reloads, and 7 reports a failed post. HotCommentsCallback and
 * CommentsListCallback send 4 and 5 after leaving their data on the fragment.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.Date;

final class CommentsHandlerCallback implements Handler.Callback {
    final CommentsFragment fragment;

    CommentsHandlerCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Messages that arrive after the activity is gone or finishing are dropped, and the method
        // still returns false.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            switch (msg.what) {
                case 4:
                    fragment.setRatings(fragment.ratings);
                    break;
                case 5:
                    // An empty page steps pageIndex back by one: a page index of 3 that returns
                    // nothing leaves 2.
                    if (fragment.restoredComments.size() == 0) {
                        (fragment).pageIndex = (fragment).pageIndex - 1;
                    }

                    fragment.showComments(fragment.restoredComments);
                    (fragment).loadingLayout.hideLoading();
                    break;
                case 6:
                    // The toast is offset by 50 dp, converted to pixels for the screen density.
                    ToastUtils.show(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(2131296468), true, AndroidUtil.dpToPx(this.fragment.getActivity(), 50.0F));
                    UserAccount user = UserAccount.getInstance();
                    CommentInfo info = new CommentInfo();
                    // msg.obj must be the posted text as a String and msg.arg1 the star rating;
                    // the comment is built from these, not read back from the server.
                    info.content = (String) msg.obj;
                    info.fromSys = true;
                    info.authorName = user.nickName;
                    info.isOldVersion = false;
                    info.rating = msg.arg1;
                    info.date = this.fragment.dateFormat.format(new Date());
                    info.deviceModel = AndroidUtil.getBrandDisplayName(Build.BRAND);
                    UserBase userBase = new UserBase();
                    // A userId of 0 leaves nickname, colour and avatar unset, but uid is still
                    // copied, so it becomes 0.
                    if (this.fragment.userId != 0) {
                        userBase.nickName = user.nickName;
                        userBase.color = user.color;
                        userBase.avatarUrl = user.avatarUrl;
                    }

                    userBase.uid = this.fragment.userId;
                    info.user = userBase;
                    info.replyCnt = 0;
                    this.fragment.addComment(info);
                    this.fragment.listener.reload();
                    // tipView is re-enabled after both success and failure, so either outcome
                    // allows another post.
                    if (this.fragment.tipView != null) {
                        this.fragment.tipView.setEnabled(true);
                    }
                    break;
                case 7:
                    // A fixed Chinese message reporting a network error and a failed comment.
                    ToastUtils.show(this.fragment.getActivity(), "网络异常, 评论失败", true, AndroidUtil.dpToPx(this.fragment.getActivity(), 50.0F));
                    if (this.fragment.tipView != null) {
                        this.fragment.tipView.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }
}
