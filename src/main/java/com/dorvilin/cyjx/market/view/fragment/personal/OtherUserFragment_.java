/*
 * Binds this fragment's widgets to fields of OtherUserFragment using AndroidAnnotations' notifier.
 * onCreate registers this fragment as the listener, onCreateView keeps the root view, and
 * onViewCreated fires onViewChanged, which looks up each widget in that root, attaches the click
 * listener and then calls initViews.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class OtherUserFragment_ extends OtherUserFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this fragment's own notifier so the registration below attaches to it; the previous
    // notifier is restored once the superclass has finished creating.
    OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(this.binder);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousBinder);
  }

  @Override
  public final View findViewById(int id) {
    // Returns null until onCreateView has stored a root, so lookups only search this fragment's
    // own view tree.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // Inflates a fallback layout only when the superclass supplies no view.
      this.rootView = inflater.inflate(2130903139, container, false);
    }

    return this.rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after rootView is set, so onViewChanged can find widgets through findViewById.
    this.binder.notifyViewChanged((HasViews) this);
  }

  @Override
  public final void onViewChanged(HasViews finder)
  {
    this.gridView = ((PullToRefreshGridView)finder.findViewById(2131492864));
    this.actionTextView = ((TextView)finder.findViewById(2131492912));
    this.frameContainer = ((FrameLayout)finder.findViewById(2131493220));
    this.infoTextView = ((TextView)finder.findViewById(2131492935));
    this.relativeContainer = ((RelativeLayout)finder.findViewById(2131493681));

    if (this.actionTextView != null)
    {
      this.actionTextView.setOnClickListener(new OtherUserFragmentClickListener(this));
    }
    // Called last, so initViews sees every field assigned above, each possibly null.
    initViews();
  }
}
