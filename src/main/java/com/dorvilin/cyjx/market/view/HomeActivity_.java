/*
 * Sets up the home screen: it binds the layout and its radio buttons, and sends splash extras from
 * the launch intent on to a detail, topic or web page. onCreate makes viewHelper the current
 * OnViewChangedNotifier while the base onCreate runs, then restores the previous notifier and sets
 * the layout. Setting the layout fires onViewChanged, which fills homeLayout and radioButtons and
 * then calls afterViews. routeIntentTarget runs before the base onCreate, and again each time
 * setIntent supplies a new intent.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import com.dorvilin.cyjx.market.view.widget.HomeActivityLayout;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_ extends HomeActivity implements HasViews, OnViewChangedListener {
  /**
   * Holds the listeners registered while it is current, and calls each of them whenever a content
   * view is set.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    // This registers with viewHelper, because replaceNotifier has just made it current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The list must exist before setContentView, because onViewChanged clears it and fills it
    // again.
    radioButtons = new ArrayList<RadioButton>();

    routeIntentTarget();
    // Window features have to be requested before any content view is set, as Android requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The previous notifier is restored first, so later registrations stay out of viewHelper; this
    // call then triggers onViewChanged.
    setContentView(2130903054);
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
  public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Below SDK level 5, this calls onBackPressed itself for the first, non-repeated event of that
    // key code, and still passes the event on to super.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(final HasViews hasViews) {
    // The list is cleared so that a second content view doesn't append duplicate buttons.
    radioButtons.clear();
    homeLayout = (HomeActivityLayout) hasViews.findViewById(R.id.home_layout);
    {
      // Buttons are added in a fixed order (recommend, rank, manage, me), and any that are missing
      // are skipped; if rank is absent, the list holds three buttons and manage sits at index 1.
      RadioButton radioButton = (RadioButton) hasViews.findViewById(R.id.home_radio_button_recommend_knight);
      if (radioButton != null) {
        radioButtons.add(radioButton);
      }
    }
    {
      RadioButton radioButton = (RadioButton) hasViews.findViewById(R.id.home_radio_button_rank_knight);
      if (radioButton != null) {
        radioButtons.add(radioButton);
      }
    }
    {
      RadioButton radioButton = (RadioButton) hasViews.findViewById(R.id.home_radio_button_manage_knight);
      if (radioButton != null) {
        radioButtons.add(radioButton);
      }
    }
    {
      RadioButton radioButton = (RadioButton) hasViews.findViewById(R.id.home_radio_button_me);
      if (radioButton != null) {
        radioButtons.add(radioButton);
      }
    }
    afterViews();
  }

  /**
   * The fields keep their earlier values when a key is absent, so a new intent that carries only
   * splash_type reuses the old splash_val.
   */
  private void routeIntentTarget() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("splash_val")) {
        splashVal = extras.getString("splash_val");
      }
      if (extras.containsKey("splash_type")) {
        splashType = extras.getString("splash_type");
      }

      if (splashType != null && !splashType.isEmpty()) {
        // For "app" and "topic", splash_val must be a decimal integer string, because
        // Integer.parseInt throws otherwise; "url" passes it on unchanged, and any other type
        // starts nothing.
        if (splashType.equals("app")) {
          Intent intent = new Intent(HomeActivity_.this, DetailActivity.class);
          intent.putExtra("fromWherePager", "HomeActivity未知页面");
          intent.putExtra("appid", Integer.parseInt(splashVal));
          startActivity(intent);
        } else if (splashType.equals("topic")) {
          Intent intent = new Intent(HomeActivity_.this, SubjectDetailTempActivity.class);
          intent.putExtra("moduleid", 30);
          intent.putExtra("topicid", Integer.parseInt(splashVal));
          // Only the topic page is started for a result, with request code 0.
          startActivityForResult(intent, 0);
        } else if (splashType.equals("url")) {
          Intent intent = new Intent(HomeActivity_.this, WebViewActivity_.class);
          intent.putExtra("url", splashVal);
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public final void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Routing runs again so that a new intent delivered through setIntent also opens its target.
    routeIntentTarget();
  }
}
