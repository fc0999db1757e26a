/*
 * Receives the text a user submits and sends it as one of three kinds of post, chosen by the
 * activity's type field. Each branch passes the current account's uid and access key, a display
 * name derived from the device brand, and the content, and hands the result to a new
 * AllCommentCallback bound to the same activity.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Build;

import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.api.ReplyPostRequest;
import com.dorvilin.cyjx.market.service.request.MessageSendRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.widget.TextSelectListener;

final class CommentSubmitListener implements TextSelectListener {

    private CommentSubmitListener(AllCommentActivity activity) {
        this.activity = activity;
    }

    CommentSubmitListener(AllCommentActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onTextSelected(String content) {
        // Type 2 sends the content as a message against msgId, type 3 submits it as a post for
        // appId, and any other value, including 0 or 1, posts it as a reply to topicId.
        if (activity.type == 2) {
            new MessageSendRequest().sendMessage(UserAccount.getInstance().uid,
                    UserAccount.getInstance().accessKey, activity.msgId, AndroidUtil.getBrandDisplayName(Build.BRAND),
                    content, new AllCommentCallback(activity));
        } else if (activity.type == 3) {
            AppApi.submitPost(UserAccount.getInstance().uid,
                    UserAccount.getInstance().accessKey, activity.appId, content, 0, true,
                    AndroidUtil.getBrandDisplayName(Build.BRAND),
                    new AllCommentCallback(activity));
        } else {
            new ReplyPostRequest().postReply(UserAccount.getInstance().uid,
                    UserAccount.getInstance().accessKey, activity.topicId,
                    AndroidUtil.getBrandDisplayName(Build.BRAND), content, true,
                    new AllCommentCallback(activity));
        }
    }

    final AllCommentActivity activity;
}
