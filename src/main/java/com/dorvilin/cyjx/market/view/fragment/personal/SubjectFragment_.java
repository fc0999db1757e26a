/*
 * Extends SubjectFragment so its header, list, toggle and avatar views are bound through the
 * AndroidAnnotations notifier. The flow is onCreate, then onCreateView, then onViewCreated.
 * onCreate registers this object on a private notifier, and onCreateView keeps the superclass view
 * or inflates a fallback layout into rootView. onViewCreated triggers onViewChanged, which fills
 * the view fields from rootView, wires the back click and calls initMenu.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

public final class SubjectFragment_
  extends SubjectFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener added in onCreate; notifyViewChanged in onViewCreated is what finally runs
   * onViewChanged.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;
  
  @Override
  public final View findViewById(int paramInt)
  {
    // Lookups made before onCreateView sets rootView return null.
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
    // The superclass is created while this fragment's notifier is current, so any listeners it
    // registers attach here too.
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null) {
      // When the superclass returns no view, this layout resource is inflated without being
      // attached to the container.
      this.rootView = paramLayoutInflater.inflate(2130903134, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Runs after super.onViewCreated so the full view tree exists before the fields are looked up.
    this.injector.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Each lookup is cast directly, so a view of a different type under one of these ids throws
    // ClassCastException; an absent id leaves the field null.
    this.headerLayout = ((RelativeLayout)hasViews.findViewById(2131493366));
    this.contentLayout = ((RelativeLayout)hasViews.findViewById(2131493764));
    this.containerLayout = ((FrameLayout)hasViews.findViewById(2131492900));
    this.titleView = ((TextView)hasViews.findViewById(2131492959));
    this.avatarView = ((CircleImageView)hasViews.findViewById(2131493369));
    this.followLayout = ((RelativeLayout)hasViews.findViewById(2131493345));
    this.shareLayout = ((RelativeLayout)hasViews.findViewById(2131493371));
    this.actionLayout = ((LinearLayout)hasViews.findViewById(2131493370));
    this.toggleButton = ((ToggleButton)hasViews.findViewById(2131493372));
    this.listView = ((DropDownListView)hasViews.findViewById(2131493180));
    this.arrowView = ((ImageView)hasViews.findViewById(2131493373));
    this.nameView = ((TextView)hasViews.findViewById(2131493368));
    View localView = hasViews.findViewById(2131492936);
    // The listener is attached only if the view exists, so a layout without it still binds.
    if (localView != null) {
      localView.setOnClickListener(new SubjectBackClickListener(this));
    }
    // Called after every field is assigned, so the menu setup can use any of them.
    initMenu();
  }
}
