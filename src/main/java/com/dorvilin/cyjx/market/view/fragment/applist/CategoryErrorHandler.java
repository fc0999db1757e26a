package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CategoryErrorHandler implements Handler.Callback {
    final APPCategoryFragment fragment;

    CategoryErrorHandler(APPCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        String msg;
        // 105/106 switch to the empty view. -1 and unknown codes switch to the retry view. 0 leaves
        // the loading layout as it is. The toast is skipped while context is null.
        switch (message.arg1) {
            case -1:
                msg = "服务器数据异常，请稍后重试";
                fragment.loadingLayout.showRetryView();
                break;
            case 0:
                msg = "没有更多数据";
                break;
            case 105:
            case 106:
                msg = "还没有相关数据，请稍后再试";
                fragment.loadingLayout.showEmptyView();
                break;
            default:
                msg = "刷新失败,请检查网络或稍后重试";
                fragment.loadingLayout.showRetryView();
                break;
        }

        if (fragment.context != null) {
            ToastUtils.show(fragment.context, msg, true, AndroidUtil.dpToPx(fragment.context, 58F));
        }
        return false;
    }
}
