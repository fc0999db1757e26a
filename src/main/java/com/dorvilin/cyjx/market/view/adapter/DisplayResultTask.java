/*
 * Applies a parsed comment page on the UI thread. A non-empty result replaces the owner adapter's
 * rows as page 1 and re-enables loading more, while an empty one only shows a toast.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class DisplayResultTask implements Runnable {

    final JsonParseTask parseTask;
    final DynamicAllComment result;

    DisplayResultTask(JsonParseTask parseTask, DynamicAllComment result) {
        this.parseTask = parseTask;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result.commentIds.size() > 0) {
            // Clearing first keeps older rows from staying above the fresh page 1.
            parseTask.callback.owner.clear();
            parseTask.callback.owner.activity.page = 1;
            parseTask.callback.owner.appendPage(result, 1);
            parseTask.callback.owner.activity.commentList.setHasMore(true);
            parseTask.callback.owner.activity.setLoadListener();
        } else {
            ToastUtils.show(UIUtils.getContext(), "数据为空", true, UIUtils.dpToPx(50));
        }
    }
}
