/*
 * Extends SearchHistoryFragment to bind its title, hint, list and loading-container views through
 * the AndroidAnnotations notifier. onCreate registers this object on a private notifier, and
 * onCreateView stores the root view, falling back to inflating a layout. onViewCreated then fires
 * the notifier, so onViewChanged fills the fields from rootView and calls setupList.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHistoryFragment_
  extends SearchHistoryFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Listeners registered during onCreate are notified once, from onViewCreated.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;
  
  @Override
  public final View findViewById(int paramInt)
  {
    // Lookups return null until onCreateView has set rootView.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(paramInt);
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Use this fragment's notifier while the superclass is created, then put the previous one back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null) {
      // Inflated only when the superclass supplies no view; it is not attached to the container
      // here.
      this.rootView = paramLayoutInflater.inflate(2130903260, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Comes after super.onViewCreated, so onViewChanged searches a finished view tree.
    this.injector.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Casts are unchecked at lookup, so a mismatched view type throws ClassCastException.
    this.historyTitle = ((TextView)hasViews.findViewById(2131493814));
    this.listView = ((ListView)hasViews.findViewById(2131493180));
    this.hintView = ((TextView)hasViews.findViewById(2131493813));
    this.containerLayout = ((FrameLayout)hasViews.findViewById(2131492900));
    this.contentLayout = ((RelativeLayout)hasViews.findViewById(2131493764));
    // setupList runs only after all five fields are assigned, because it depends on them.
    setupList();
  }
}
