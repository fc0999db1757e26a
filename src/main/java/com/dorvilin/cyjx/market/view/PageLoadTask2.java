package com.dorvilin.cyjx.market.view;

 final class PageLoadTask2
  implements Runnable
{
  final AllCommentResponseCallback owner;
  final int code;

  PageLoadTask2(AllCommentResponseCallback paramAllCommentResponseCallback, int paramInt)
  {
    owner = paramAllCommentResponseCallback;
    code = paramInt;
  }

  @Override
  public final void run()
  {
    if (owner.activity.page > 1) {
      owner.activity.page--;
    }
    if (code == 101)
    {
      owner.activity.listView.setPullLoadEnable(false);
      owner.activity.listView.setFooterHint("数据加载失败 ");
      owner.activity.listView.setHeaderHint("数据加载失败 ");
      owner.activity.listView.stopRefresh();
    }
    if (owner.activity.isRefreshing)
    {
      owner.activity.isRefreshing = false;
      owner.activity.listView.stopRefresh();
      return;
    }
    if (owner.activity.loadMoreFooter != null)
    {
      owner.activity.loadMoreFooter.finishLoading();
      return;
    }
  }
}
