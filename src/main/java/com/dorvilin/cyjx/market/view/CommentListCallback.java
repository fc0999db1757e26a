/*
 * Parses one page of comment replies and forwards it to CommentActivity's commentHandler. The mode
 * set at construction picks the bookkeeping: 0 calls advanceToSecondPage with 2 and clears the
 * activity's replies, and any other mode increments page. The message's what carries the mode. A
 * JSON parse failure or a request error instead sends replyHandler an empty message with the same
 * what.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.UserBase;

final class CommentListCallback implements ResultCallback {
    final CommentActivity activity;
    int mode;

    CommentListCallback(CommentActivity commentActivity, int mode) {
        this.activity = commentActivity;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        JSONObject json;
        List users;
        String body = (String) result;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(requestId);
            return;
        }
        // The "list" array holds replies. "userlist" is optional, and users stays null when it is
        // absent.
        List replies = CommentInfo.fromJsonArray(json.optJSONArray("list"));
        if (json.optJSONArray("userlist") != null) {
            users = UserBase.parseList(json.optJSONArray("userlist"));
        } else {
            users = null;
        }
        // Mode 0 is what CommentSendHandler passes when it reloads the first page after a post,
        // and mode 1 is what LoadMoreClickListener passes. Only mode 0 clears the existing
        // replies.
        if (this.mode == 0) {
            CommentActivity.advanceToSecondPage(this.activity, 2);
            this.activity.replies.clear();
        } else {
            this.activity.page++;
        }
        Message message = Message.obtain();
        message.what = this.mode;
        Bundle bundle = new Bundle();
        List payload = new ArrayList();
        payload.add(replies);
        payload.add(users);
        // The two-element list is read by position: index 0 holds the parsed replies and index 1
        // holds the users, which may be null.
        bundle.putParcelableArrayList("list", (ArrayList) payload);
        message.setData(bundle);
        this.activity.commentHandler.sendMessage(message);
    }

    @Override
    public final void onError(int requestId) {
        this.activity.replyHandler.sendEmptyMessage(this.mode);
    }
}
