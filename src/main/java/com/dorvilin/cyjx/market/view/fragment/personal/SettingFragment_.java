/*
 * Extends SettingFragment and connects it to its views through the AndroidAnnotations view-change
 * notifier. onCreate loads the item names and registers this object as a listener on its own
 * notifier. onCreateView stores the root view, inflating a fallback layout if the superclass gives
 * none. onViewCreated then fires the notifier, which calls onViewChanged to look up views from
 * rootView, attach click listeners and call initMenu. findViewById reads rootView, so lookups only
 * succeed after onCreateView has run.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment_
  extends SettingFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects the listeners registered during onCreate and notifies them once the fragment view
   * exists.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;
  
  @Override
  public final View findViewById(int paramInt)
  {
    // Before onCreateView assigns rootView, every lookup returns null instead of searching.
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
    // The names are assigned before super.onCreate, so the superclass already sees them during its
    // own onCreate.
    this.itemNames = getActivity().getResources().getStringArray(2131558402);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // A null from the superclass means it supplies no view, so the layout resource is inflated
    // into the container's params without attaching it.
    if (this.rootView == null) {
      this.rootView = paramLayoutInflater.inflate(2130903152, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // This runs after super.onViewCreated so rootView is complete, then calls onViewChanged with
    // this object as the view source.
    this.injector.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.listView = ((ListView)hasViews.findViewById(2131493495));
    this.titleView = ((TextView)hasViews.findViewById(2131492959));
    this.menuLayout = ((LinearLayout)hasViews.findViewById(2131493496));
    View localView1 = hasViews.findViewById(2131492936);
    // Each clickable view is optional; a missing id leaves that action without a listener rather
    // than failing.
    if (localView1 != null) {
      localView1.setOnClickListener(new SettingsFirstClickListener(this));
    }
    View localView2 = hasViews.findViewById(2131493498);
    if (localView2 != null) {
      localView2.setOnClickListener(new SettingsSecondClickListener(this));
    }
    View localView3 = hasViews.findViewById(2131493499);
    if (localView3 != null) {
      localView3.setOnClickListener(new SettingsThirdClickListener(this));
    }
    View localView4 = hasViews.findViewById(2131493497);
    if (localView4 != null) {
      localView4.setOnClickListener(new SettingsFourthClickListener(this));
    }
    // Runs last so the menu setup can read the list, title and menu fields assigned above.
    initMenu();
  }
}
