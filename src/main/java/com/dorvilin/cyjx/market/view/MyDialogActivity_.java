/*
 * Binds the dialog's buttons, texts and layouts, and reads the ifShowExtra and type extras into
 * fields of MyDialogActivity. onCreate reads the extras and runs the base onCreate while
 * viewHelper is the current notifier and this activity is registered on it. After restoring the
 * previous notifier it sets the layout, and that calls onViewChanged to bind the views and attach
 * the click forwarding. When setIntent receives a new intent, its extras are read again.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyDialogActivity_ extends MyDialogActivity implements HasViews, OnViewChangedListener {
  /**
   * This activity is its only listener, so each content view change runs onViewChanged.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // The extras are read before the base onCreate, so showExtra and dialogType are already set
    // when it runs.
    readExtras();
    // The window feature has to be requested before the layout is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903057);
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

  @Override
  public final void onViewChanged(final HasViews hasViews) {
    // Two of the buttons and one click target are looked up by raw numeric ids rather than R
    // fields.
    secondaryButton = (Button) hasViews.findViewById(2131493061);
    dialogContainer = (RelativeLayout) hasViews.findViewById(R.id.contentLayout);
    contentTitle = (TextView) hasViews.findViewById(R.id.titleView);
    bottomLayout = (LinearLayout) hasViews.findViewById(R.id.secondLayout);
    contentMessage = (TextView) hasViews.findViewById(R.id.messageView);
    primaryButton = (Button) hasViews.findViewById(R.id.loginButton);
    topLayout = (LinearLayout) hasViews.findViewById(R.id.firstLayout);
    avatarImage = (CircleImageView) hasViews.findViewById(R.id.avatarView);
    cancelButton = (Button) hasViews.findViewById(2131493060);
    // Each click builds a new listener around this activity and forwards the click to it;
    // secondaryButton goes to DialogDismissListener.
    if (secondaryButton != null) {
      secondaryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new DialogDismissListener(MyDialogActivity_.this).onClick(view);
        }
      });
    }
    // cancelButton and the click target further down both forward to DialogConfirmListener, while
    // primaryButton goes to DialogCancelListener.
    if (cancelButton != null) {
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new DialogConfirmListener(MyDialogActivity_.this).onClick(view);
        }
      });
    }
    if (primaryButton != null) {
      primaryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new DialogCancelListener(MyDialogActivity_.this).onClick(view);
        }
      });
    }
    {
      View clickView = hasViews.findViewById(2131493050);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            new DialogConfirmListener(MyDialogActivity_.this).onClick(view);
          }
        });
      }
    }
    // The base onCreate sets the labels and starts the animation once the views are bound.
  }

  /**
   * Keys missing from the extras leave showExtra and dialogType as they were; with no extras at
   * all, nothing changes.
   */
  private void readExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("ifShowExtra")) {
        showExtra = extras.getBoolean("ifShowExtra");
      }
      if (extras.containsKey("type")) {
        dialogType = extras.getInt("type");
      }
    }
  }

  @Override
  public final void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // The extras are read again so that a replacement intent updates both fields.
    readExtras();
  }
}
