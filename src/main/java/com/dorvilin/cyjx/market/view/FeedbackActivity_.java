/*
 * Feedback screen that, once its layout is set, collects two text inputs into the inputs list and
 * attaches submit and cancel click listeners. onCreate creates the list, registers onViewChanged
 * with its own notifier around super.onCreate and then sets the content view. Each setContentView
 * overload runs the lookup again.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_ extends FeedbackActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Created before any notification, since onViewChanged clears and fills it.
    this.inputs = new ArrayList();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Requested before any content view is set, as window features must be.
    requestWindowFeature(1);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(2130903050);
  }

  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    // Cleared so a repeated setContentView does not add duplicates. The first input found sits at
    // index 0, and a missing view moves the other input down.
    this.inputs.clear();
    View localView1 = paramHasViews.findViewById(2131493010);
    if (localView1 != null)
      this.inputs.add((EditText)localView1);
    View localView2 = paramHasViews.findViewById(2131493011);
    if (localView2 != null)
      this.inputs.add((EditText)localView2);
    View localView3 = paramHasViews.findViewById(2131493013);
    if (localView3 != null)
      localView3.setOnClickListener(new FeedbackSubmitClickListener(this));
    View localView4 = paramHasViews.findViewById(2131493012);
    if (localView4 != null)
      localView4.setOnClickListener(new FeedbackCancelClickListener(this));
  }
}
