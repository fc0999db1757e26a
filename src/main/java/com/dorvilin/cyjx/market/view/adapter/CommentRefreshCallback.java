package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 处理评论
 * 
 */
final class CommentRefreshCallback implements com.dorvilin.cyjx.market.service.callback.ResultCallback {

    final CommentListAdapter2 owner;

    private CommentRefreshCallback(CommentListAdapter2 owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    CommentRefreshCallback(CommentListAdapter2 owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onSuccess(Object object, int pageCount) {
        // The result must be a String, otherwise this cast throws. page is reset to 1 before
        // parsing, even if parsing later fails.
        String result = (String) object;
        owner.activity.page = 1;
        UIUtils.runOnUiThread(new JsonParseTask(this, result));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new ShowLoadFailureTask(this));
    }
}
