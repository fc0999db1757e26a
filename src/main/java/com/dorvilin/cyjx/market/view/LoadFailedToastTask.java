/*
 * Reports a failed comment page load: a toast with the error code appended, then the loading
 * layout switches to content or to the error view.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class LoadFailedToastTask implements Runnable {

    final SubjectCommentPageCallback presenter;
    final int errorCode;

    LoadFailedToastTask(SubjectCommentPageCallback presenter, int errorCode) {
        this.presenter = presenter;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ToastUtils.show(presenter.activity, "加载失败 " + errorCode, true, AndroidUtil.dpToPx(presenter.activity, 10.0F));
        // If comments are already loaded, for example 20 from an earlier page, the list stays
        // visible; the error view appears only when the list is empty.
        if (presenter.activity.comments.size() > 0) {
            presenter.activity.loadingLayout.showContent();
        } else {
            presenter.activity.loadingLayout.showError();
        }
    }
}
