/*
 * Reports a failed search-result request: it stops the load-more indicator, picks a toast text
 * from the error code, and for unrecognised codes chooses between the error and content views.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ResultErrorHandler implements Handler.Callback {

    /**
     * The Fragment controller.
     */
    final SearchResultFragment owner;

    ResultErrorHandler(SearchResultFragment owner) {
        this.owner = owner;
    }


    @Override
    public final boolean handleMessage(Message msg) {

        // Once detached, getActivity is null and the toast could not be shown, so the message is
        // ignored.
        if (owner.getActivity() == null) {
            return false;
        }
        owner.listView.stopLoadMore();
        String message = "刷新失败,请检查网络或稍后重试";// 刷新失败
        // -1, 105 and 106 only change the text; 0 also marks the list as exhausted; any other code
        // is treated as a network failure.
        switch (msg.what) {
            case -1:
                message = "服务器数据异常，请稍后重试";// 服务器异常
                break;
            case 105:
            case 106:

                message = "还没有相关数据，请稍后再试";
                break;
            case 0:
                message = "没有更多数据";
                owner.listView.setHasMore(false);
                break;
            default:
                // 网络故障
                if (owner.items.size() == 0) {
                    owner.loadingLayout.showError();
                } else {
                    owner.loadingLayout.showContent();
                }
                break;
        }
        int request = msg.arg1;

        // The toast is offset by 10 dp, converted to pixels for the current screen.
        ToastUtils.show(owner.getActivity(), message, true, AndroidUtil.dpToPx(
                owner.getActivity(), 10.0f));

        return false;
    }
}
