/*
 * Shows one image named by the "uri" extra. onCreate reads the extra and then sets the layout, and
 * onViewChanged finds the image view, attaches a click listener and asks UMImageLoader to display
 * the URI into it. setIntent re-reads the URI but shows it only when the content view is set
 * again.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackImageDetailActivity_ extends FeedbackImageDetailActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Read before the content view is set, so onViewChanged has the URI when it loads the image.
    loadUriFromIntent();
    requestWindowFeature(1);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(2130903051);
  }

  // Non-generic override, so that this class implements HasViews.findViewById(int).
  @Override
  public final View findViewById(int id)
  {
    return super.findViewById(id);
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
    this.imageView = ((ImageView)paramHasViews.findViewById(2131493014));
    // The click listener is attached only when the layout contains the image view.
    if (this.imageView != null)
      this.imageView.setOnClickListener(new ImageDetailClickListener(this));
    // imageUri is still null here when the intent had no "uri" extra.
    UMImageLoader.getInstance().displayImage(this.imageUri, this.imageView);
  }

  private void loadUriFromIntent()
  {
    Bundle localBundle = getIntent().getExtras();

    // Both the bundle and the key are checked; without them imageUri keeps its previous value.
    if ((localBundle != null) && (localBundle.containsKey("uri")))
      this.imageUri = localBundle.getString("uri");
  }

  @Override
  public final void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadUriFromIntent();
  }
}
