/*
 * Sends the text chosen in the input as a reply, picking the request by the owner's likeType: 1
 * uses ReplyPostRequest, 3 uses AppApi.submitPost, and any other value uses MessageSendRequest.
 * Each request carries the uid, accessKey, owner's commentType, brand display name, message and
 * flag. Each reports to a new CommentCallback built from the same owner, position, comment and
 * flag.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.os.Build;

import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.api.ReplyPostRequest;
import com.dorvilin.cyjx.market.service.request.MessageSendRequest;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.widget.TextSelectListener;

final class ReplyPostCallback implements TextSelectListener {

    final CommentListAdapter2 owner;
    int position;
    boolean flag;
    CommentId comment;

    public ReplyPostCallback(CommentListAdapter2 owner, int position, boolean flag, CommentId comment) {
        this.owner = owner;
        this.position = position;
        this.flag = flag;
        this.comment = comment;
    }

    @Override
    public final void onTextSelected(String message) {
        // The three calls take the same values in different orders: position follows commentType,
        // message, or uid. Check the order when editing any one of them.
        if (owner.likeType == 1) {
            new ReplyPostRequest().postReplyWithFid(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, owner.commentType, position, AndroidUtil.getBrandDisplayName(Build.BRAND),
                    message, flag, new CommentCallback(owner, position, comment, flag));
        } else if (owner.likeType == 3) {
            AppApi.submitPost(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, owner.commentType, message, position, flag, AndroidUtil.getBrandDisplayName(Build.BRAND),
                    new CommentCallback(owner, position, comment, flag));
        } else {
            new MessageSendRequest().sendMessageDirect(UserAccount.getInstance().uid, position, UserAccount.getInstance().accessKey, owner.commentType, AndroidUtil.getBrandDisplayName(Build.BRAND),
                    message, flag, new CommentCallback(owner, position, comment, flag));
        }
    }
}
