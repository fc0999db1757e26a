/*
 * Runnable that applies a LoadingPager's state to its child views. It toggles the loading, EMPTY
 * and ERROR views, starts or cancels the loading animation, and in SUCCESS builds the content
 * view. It reads and writes the pager's package-private fields directly and is posted to the UI
 * thread by refreshView.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.view.View;

final class ViewStateUpdater implements Runnable
{
    final LoadingPager pager;

    ViewStateUpdater(final LoadingPager loadingPager)
    {
        this.pager = loadingPager;
    }

    @Override
    public final void run()
    {
        // 初始状态或正在加载时，显示正在加载视图
        pager.loadingView.setVisibility((pager.state == 0
                                         || pager.state == 1) ? View.VISIBLE : View
                .GONE);

        // 状态为EMPTY时显示
        pager.errorView.setVisibility(pager.state == LoadState.EMPTY.getValue() ? View.VISIBLE : View.GONE);

        // 状态为ERROR时显示
        pager.emptyView.setVisibility(pager.state == LoadState.ERROR.getValue() ? View.VISIBLE : View.GONE);

        // 初始状态或正在加载时开始动画，否则停止动画
        if ((pager.state == 1) ||
            (pager.state == 0))
        {
            pager.loadingAnim.startAnimation();
        } else
        {
            // 取消动画
            pager.loadingAnim.cancelAnimation();
        }

        // 加载完成并且内容视图为空，那么构建内容视图
        if ((pager.state == LoadState.SUCCESS.getValue()) && (pager.contentView == null))
        {
            // 创建内容视图
            pager.contentView = pager.createContentView();
            // 添加内容视图
            pager.addView(pager.contentView);
        } else if ((pager.state == LoadState.SUCCESS.getValue()) && (pager.contentView != null)){
            // Each run in SUCCESS replaces the content view with a fresh createContentView result,
            // so calling setState(SUCCESS) again rebuilds the content. The old view is removed
            // first so a subclass that returns the same instance can add it again.
            pager.removeView(pager.contentView);
            pager.contentView = pager.createContentView();
            pager.addView(pager.contentView);
        }

        // 当且仅当内容视图不为空的时候，如果状态是加载完毕，那么就显示内容视图，否则，就隐藏内容视图
        if (pager.contentView != null)
        {
            // In any other state, an existing content view is hidden rather than removed, so a
            // later SUCCESS takes the replace path above.
            pager.contentView.setVisibility((pager.state == LoadState.SUCCESS.getValue()) ? View
                    .VISIBLE : View.GONE);
        }
    }
} /* ViewStateUpdater */
