/*
 * Turns a failure code in message.what into a toast and list state for the result fragment, and
 * does nothing when the fragment is detached. While attached, it first ends any pending load-more.
 * Codes -1, 0, 105 and 106 map to fixed texts, and 0 also turns load-more off. Any other code gets
 * a network-failure text and shows the content if results exist, otherwise the error view.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class SearchResultErrorHandler implements Handler.Callback {
    final GetAppSearchResultFragment fragment;

    SearchResultErrorHandler(GetAppSearchResultFragment getAppSearchResultFragment) {
        this.fragment = getAppSearchResultFragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        String toastText;
        if (this.fragment.getActivity() != null) {
            this.fragment.resultListView.stopLoadMore();
            switch (message.what) {
                case -1:
                    toastText = "服务器数据异常，请稍后重试";
                    break;
                case 0:
                    toastText = "没有更多数据";
                    this.fragment.resultListView.setLoadMoreEnabled(false);
                    break;
                case 105:
                case 106:
                    toastText = "还没有相关数据，请稍后再试";
                    break;
                // Only this default branch touches the loading layout. The known codes leave it as
                // it is.
                default:
                    toastText = "刷新失败,请检查网络或稍后重试";
                    if (this.fragment.results.size() != 0) {
                        this.fragment.loadingLayout.showContent();
                        break;
                    } else {
                        this.fragment.loadingLayout.showError();
                        break;
                    }
            }
            // arg1 is 0 for messages sent with sendEmptyMessage, which gives the toast flag false
            // and a 50dp offset. Any other arg1 uses flag true and 58dp.
            if (message.arg1 == 0) {
                ToastUtils.show(this.fragment.getActivity(), toastText, false, AndroidUtil.dpToPx(this.fragment.getActivity(), 50.0f));
            } else {
                ToastUtils.show(this.fragment.getActivity(), toastText, true, AndroidUtil.dpToPx(this.fragment.getActivity(), 58.0f));
            }
        }
        return false;
    }
}
