/*
 * Sets the avatar registration layout inside an OnViewChangedNotifier scope. While the base
 * onCreate runs, viewHelper is the current notifier, so any listener registered then attaches to
 * it and is notified on every later setContentView. This class registers no listener itself.
 * findViewById only defers to the activity, as HasViews requires.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterAvatarActivity_ extends RegisterAvatarActivity implements HasViews {
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    // Requested before any content view is set, as Android requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // The previous notifier is restored before the layout is set, so later registrations go back
    // to it.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903061);
  }

  @Override
  public final void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(final View v, final ViewGroup.LayoutParams params) {
    super.setContentView(v, params);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(final View v) {
    super.setContentView(v);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public final View findViewById(int id) {
    return super.findViewById(id);
  }
}
