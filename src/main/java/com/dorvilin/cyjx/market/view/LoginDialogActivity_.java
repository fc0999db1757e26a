/*
 * Binds the login dialog's views and wires their clicks to methods of LoginDialogActivity.
 * onCreate makes viewHelper the current OnViewChangedNotifier, registers this activity on it and
 * runs the base onCreate. It then restores the previous notifier and sets the layout. Each
 * setContentView variant calls onViewChanged, which looks up the views, fills inputs, attaches the
 * click listeners and finally calls afterViews.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginDialogActivity_ extends LoginDialogActivity implements HasViews, OnViewChangedListener {
  /**
   * Its only listener is this activity, so each content view change runs onViewChanged.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The list is created before setContentView because onViewChanged clears it and fills it
    // again.
    inputs = new ArrayList<EditText>();

    // Window features must be requested before the content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This runs after the previous notifier is back, so only viewHelper's listeners hear about
    // this change.
    setContentView(2130903055);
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
  public final void onViewChanged(final HasViews hasViews) {
    // Clearing keeps the list to the views of the current layout. With both fields present it is
    // [numberInput, codeInput]; a missing field is skipped, so the other one lands at index 0.
    inputs.clear();
    loginButton = (Button) hasViews.findViewById(R.id.loginButton);
    contentLayout = (RelativeLayout) hasViews.findViewById(R.id.contentLayout);
    firstLayout = (LinearLayout) hasViews.findViewById(R.id.firstLayout);
    titleView = (TextView) hasViews.findViewById(R.id.titleView);
    secondLayout = (LinearLayout) hasViews.findViewById(R.id.secondLayout);
    avatarView = (CircleImageView) hasViews.findViewById(R.id.avatarView);
    {
      EditText editText = (EditText) hasViews.findViewById(R.id.numberInput);
      if (editText != null) {
        inputs.add(editText);
      }
    }
    {
      EditText editText = (EditText) hasViews.findViewById(R.id.codeInput);
      if (editText != null) {
        inputs.add(editText);
      }
    }
    {
      // A lookup can return null for a layout that lacks that id, and such a view simply gets no
      // listener.
      View clickView = hasViews.findViewById(R.id.getCodeButton);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            LoginDialogActivity_.this.getCode();
          }
        });
      }
    }
    {
      // registerLayout and registerLayout2 lead to different methods, register0 and register
      // respectively.
      View clickView = hasViews.findViewById(R.id.registerLayout);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            LoginDialogActivity_.this.register0();
          }
        });
      }
    }
    {
      View clickView = hasViews.findViewById(R.id.registerLayout2);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            LoginDialogActivity_.this.register();
          }
        });
      }
    }
    // This uses the loginButton field bound above instead of a new lookup, so the listener goes on
    // that same Button.
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LoginDialogActivity_.this.login();
        }
      });
    }
    {
      // weiboLoginLayout leads to snsLogin, and qqLoginLayout below leads to snsLogin0.
      View clickView = hasViews.findViewById(R.id.weiboLoginLayout);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            LoginDialogActivity_.this.snsLogin();
          }
        });
      }
    }
    {
      View clickView = hasViews.findViewById(R.id.qqLoginLayout);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            LoginDialogActivity_.this.snsLogin0();
          }
        });
      }
    }
    {
      View clickView = hasViews.findViewById(R.id.closeLayout);
      if (clickView != null) {
        clickView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            LoginDialogActivity_.this.close();
          }
        });
      }
    }
    // afterViews is called last, so it sees every field bound and every listener in place.
    afterViews();
  }
}
