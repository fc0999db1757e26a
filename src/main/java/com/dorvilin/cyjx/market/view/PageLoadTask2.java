/*
 * Runs after a failed comments page load: steps the page counter back, resets the list footer, and
 * shows a retry view unless a login was pending.
 */
package com.dorvilin.cyjx.market.view;

 final class PageLoadTask2
  implements Runnable
{
  final AllCommentResponseCallback owner;
  final int code;

  PageLoadTask2(AllCommentResponseCallback callback, int errorCode)
  {
    owner = callback;
    code = errorCode;
  }

  @Override
  public final void run()
  {
    // Never drops below 1, so the next request asks for the same page again.
    if (owner.activity.page > 1) {
      owner.activity.page--;
    }
    if (code == 101)
    {
      owner.activity.commentList.resetLoadMore(false);
      owner.activity.commentList.setPullText("数据加载失败 ");
      owner.activity.commentList.resetFooter();
    }
    if (owner.activity.loginPending)
    {
      owner.activity.loginPending = false;
      owner.activity.commentList.resetFooter();
      return;
    }
    if (owner.activity.loadingLayout != null)
    {
      owner.activity.loadingLayout.showRetryView();
      return;
    }
  }
}
