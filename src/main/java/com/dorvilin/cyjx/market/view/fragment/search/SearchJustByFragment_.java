/*
 * Extends SearchJustByFragment so its container, list and content views are bound through the
 * AndroidAnnotations notifier. onCreate registers this object on a private notifier, and
 * onCreateView stores the root view, falling back to inflating a layout. onViewCreated fires the
 * notifier, so onViewChanged assigns the three fields from rootView and then calls setupList.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dorvilin.cyjx.market.view.customview.DropDownListView;

public final class SearchJustByFragment_
  extends SearchJustByFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Listeners added in onCreate are notified once from onViewCreated.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;
  
  @Override
  public final View findViewById(int paramInt)
  {
    // Returns null until onCreateView has assigned rootView.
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
      // Used only when the superclass returns no view; it is inflated without being attached to
      // the container.
      this.rootView = paramLayoutInflater.inflate(2130903263, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Runs after super.onViewCreated so the lookups see the complete view tree.
    this.injector.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.containerLayout = ((FrameLayout)hasViews.findViewById(2131492900));
    this.listView = ((DropDownListView)hasViews.findViewById(2131493180));
    this.contentLayout = ((RelativeLayout)hasViews.findViewById(2131493764));
    // setupList needs all three fields, so it is called only after they are assigned.
    setupList();
  }
}
