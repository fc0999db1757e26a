/*
 * A lazily loaded search tab that lists entries of string maps with paging. On first visibility,
 * lazyLoad requests data only if none is held, sending a 20-item request through HttpClient.
 * setupList, run once the views are bound, builds the loading helper and adapter and attaches the
 * click and load-more listeners. Page start and end statistics are recorded from both the
 * visibility callbacks and setUserVisibleHint.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.service.net.http.HttpClient;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.adapter.JustByAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchJustByFragment
  extends LazyFragment
  implements VisibilityAware
{
  JustByAdapter adapter;
  RelativeLayout contentLayout;
  FrameLayout containerLayout;
  LoadingHelper emptyStateHelper;
  /**
   * The adapter is built on this same list, so changing it changes what the adapter shows.
   */
  List<Map<String, String>> items = new ArrayList();
  DropDownListView listView;
  Boolean loading = Boolean.valueOf(false);
  private final int pageIndex = 0;
  Handler refreshHandler = new RefreshHandlerCallback(this);
  Handler updateHandler = new UpdateHandlerCallback(this);
  
  @Override
  public final void onShown()
  {
    // Page start and end are logged under the same page name, so each onShown pairs with a later
    // onHidden.
    PageStatistics.onPageStart("搜索-大家在搜");
  }
  
  @Override
  public final void onHidden()
  {
    PageStatistics.onPageEnd("搜索-大家在搜");
  }
  
  @Override
  protected final void lazyLoad()
  {
    // A non-empty list means data is already loaded, so showing the tab again causes no new
    // request.
    if (this.items.size() == 0) {
      loadData();
    }
  }
  
  @Override
  protected final void onInvisible() {}
  
  final void loadData()
  {
    JustByResponseCallback localJustByResponseCallback = new JustByResponseCallback(this);
    JustByRequest localJustByRequest = new JustByRequest(this);
    // Each request asks for 20 entries.
    localJustByRequest.pageSize = 20;
    localJustByRequest.setCallback(localJustByResponseCallback);
    HttpClient.execute(localJustByRequest);
  }
  
  final void setupList()
  {
    // The helper switches between the loading state and the content area, and its callback handles
    // retry.
    this.emptyStateHelper = new LoadingHelper(getActivity(), this.contentLayout, this.containerLayout, new EmptyStateRetryCallback(this));
    // Items kept from an earlier load show content immediately instead of the loading state.
    if (this.items.size() != 0) {
      this.emptyStateHelper.showContent();
    }
    // The adapter is created only once, on the first setup.
    if (this.adapter == null)
    {
      this.adapter = new JustByAdapter(getActivity(), this.items);
      this.listView.setDropDownEnabled(false);
      this.listView.setAdapter(this.adapter);
    }
    // Listeners are attached on every call, so a rebound list view gets them again.
    this.listView.setOnItemClickListener(new ItemClickListener(this));
    this.listView.setOnLoadMoreListener(new LoadMoreListener(this));
  }
  
  @Override
  public void setUserVisibleHint(boolean paramBoolean)
  {
    super.setUserVisibleHint(paramBoolean);
    // true starts the page timing and returns early; false ends it.
    if (paramBoolean)
    {
      PageStatistics.onPageStart("搜索-大家在搜");
      return;
    }
    PageStatistics.onPageEnd("搜索-大家在搜");
  }
}
