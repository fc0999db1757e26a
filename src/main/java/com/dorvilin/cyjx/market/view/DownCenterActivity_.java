/*
 * Concrete download-center screen that builds the parent's fields from the intent and the layout.
 * onCreate reads the extras, installs its own OnViewChangedNotifier around super.onCreate and then
 * sets the content view. Every setContentView overload triggers onViewChanged, which looks up the
 * views, fills the tab lists, wires click and swipe listeners, creates the four pages and the
 * pager, and moves to initialTab. When the intent carries an app summary, it either hands that app
 * to the updates page or cancels its notification and starts the download. A later setIntent
 * re-reads the extras but does not rebuild the views.
 */
package com.dorvilin.cyjx.market.view;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.util.SwipeTouchListener;
import com.dorvilin.cyjx.market.view.adapter.ShowViewPagerAdapter;
import com.dorvilin.cyjx.market.view.fragment.download.DownloadMainUpdataFragment;
import com.dorvilin.cyjx.market.view.fragment.download.DownloadUpdataFragment;
import com.dorvilin.cyjx.market.view.fragment.download.DownloadedFragment_;
import com.dorvilin.cyjx.market.view.fragment.download.DownloadingFragment_;
import com.dorvilin.cyjx.market.view.fragment.download.InstalledFragment_;
import com.dorvilin.cyjx.market.view.widget.MyViewPager;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownCenterActivity_ extends DownCenterActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Held per instance so setContentView calls notify only this activity's onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Installs this activity's notifier so the register call on the next line attaches
    // onViewChanged to it; the previous notifier is put back once super.onCreate returns.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The lists exist before any lookup runs, because onViewChanged clears and refills them.
    this.tabIcons = new ArrayList();
    this.tabLabels = new ArrayList();
    this.tabLayouts = new ArrayList();
    this.indicators = new ArrayList();
    // Extras are read before the content view is set, so initialTab, notifyId and appSummary are
    // ready when onViewChanged uses them.
    readIntentExtras();
    // Window features must be requested before any content view is set.
    requestWindowFeature(1);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(2130903049);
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
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // onBackPressed exists only from API level 5, so on older levels the first, non-repeated back
    // key press calls it here.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    // Cleared first so a repeated setContentView rebuilds the lists instead of appending
    // duplicates.
    this.tabIcons.clear();
    this.tabLabels.clear();
    this.tabLayouts.clear();
    this.indicators.clear();
    this.titleText = ((TextView)paramHasViews.findViewById(2131493228));
    this.tabThird = ((TextView)paramHasViews.findViewById(2131493003));
    this.tabFirst = ((TextView)paramHasViews.findViewById(2131492997));
    this.tabSecond = ((TextView)paramHasViews.findViewById(2131493000));
    this.bottomPanel = paramHasViews.findViewById(2131493009);
    this.tabFourth = ((TextView)paramHasViews.findViewById(2131493006));
    this.backButton = ((TextView)paramHasViews.findViewById(2131493226));
    this.viewPager = ((MyViewPager)paramHasViews.findViewById(2131493008));
    View localView1 = paramHasViews.findViewById(2131493654);
    // Each lookup is null-checked, so a view missing from the layout is left out and the later
    // views in that list move down one index. List order, not the id, decides the tab index a view
    // gets.
    if (localView1 != null)
    {
      this.tabIcons.add((ImageView)localView1);
      localView1.setOnClickListener(new TabIconClickListener1(this));
    }
    View localView2 = paramHasViews.findViewById(2131493653);
    if (localView2 != null)
    {
      this.tabIcons.add((ImageView)localView2);
      localView2.setOnClickListener(new TabIconClickListener2(this));
    }
    View localView3 = paramHasViews.findViewById(2131493652);
    if (localView3 != null)
    {
      this.tabIcons.add((ImageView)localView3);
      localView3.setOnClickListener(new TabIconClickListener3(this));
    }
    View localView4 = paramHasViews.findViewById(2131492996);
    if (localView4 != null)
      this.tabLabels.add((TextView)localView4);
    View localView5 = paramHasViews.findViewById(2131492999);
    if (localView5 != null)
      this.tabLabels.add((TextView)localView5);
    View localView6 = paramHasViews.findViewById(2131493002);
    if (localView6 != null)
      this.tabLabels.add((TextView)localView6);
    View localView7 = paramHasViews.findViewById(2131493005);
    if (localView7 != null)
      this.tabLabels.add((TextView)localView7);
    View localView8 = paramHasViews.findViewById(2131492995);
    if (localView8 != null)
      this.tabLayouts.add((LinearLayout)localView8);
    View localView9 = paramHasViews.findViewById(2131492998);
    if (localView9 != null)
      this.tabLayouts.add((LinearLayout)localView9);
    View localView10 = paramHasViews.findViewById(2131493001);
    if (localView10 != null)
      this.tabLayouts.add((LinearLayout)localView10);
    View localView11 = paramHasViews.findViewById(2131493004);
    if (localView11 != null)
      this.tabLayouts.add((LinearLayout)localView11);
    View localView12 = paramHasViews.findViewById(2131492932);
    if (localView12 != null)
      this.indicators.add((TextView)localView12);
    View localView13 = paramHasViews.findViewById(2131492933);
    if (localView13 != null)
      this.indicators.add((TextView)localView13);
    View localView14 = paramHasViews.findViewById(2131492934);
    if (localView14 != null)
      this.indicators.add((TextView)localView14);
    View localView15 = paramHasViews.findViewById(2131493007);
    if (localView15 != null)
      this.indicators.add((TextView)localView15);
    View localView16 = paramHasViews.findViewById(2131493650);
    if (localView16 != null)
      localView16.setOnClickListener(new HeaderButtonClickListener1(this));
    View localView17 = paramHasViews.findViewById(2131493651);
    if (localView17 != null)
      localView17.setOnClickListener(new HeaderButtonClickListener2(this));
    // Built in first, second, third, fourth order to match the page order of fragments.
    this.tabTitles = new ArrayList();
    this.tabTitles.add(this.tabFirst);
    this.tabTitles.add(this.tabSecond);
    this.tabTitles.add(this.tabThird);
    this.tabTitles.add(this.tabFourth);
    // With initialTab 2 the app goes to the updates page through a static field. Any other
    // position cancels the notification given by notifyId and starts downloading the app.
    if (this.appSummary != null)
    {
      if (this.initialTab == 2)
      {
        DownloadUpdataFragment.currentApp = this.appSummary;
      }
      else
      {
        ((NotificationManager)getSystemService("notification")).cancel(this.notifyId);
        APPDownloadService.startDownload(this, new DownloadTask(this.appSummary));
      }
    }
    this.viewPager.setOnTouchListener(new SwipeTouchListener(this.viewPager, new ViewPagerSwipeCallback(this)));
    this.backButton.setOnClickListener(this);
    this.titleText.setOnClickListener(this);
    TabLayoutClickListener localTabLayoutClickListener = new TabLayoutClickListener(this);
    // One shared listener serves every tab layout; onResume's performClick calls depend on this
    // wiring.
    for (int i = 0; i < this.tabLayouts.size(); i++)
      ((LinearLayout)this.tabLayouts.get(i)).setOnClickListener(localTabLayoutClickListener);
    // This order sets what each index means in the parent: 0 downloading, 1 downloaded, 2 updates
    // container, 3 installed.
    this.currentTab = 0;
    this.fragments = new ArrayList();
    this.fragments.add(new DownloadingFragment_());
    this.fragments.add(new DownloadedFragment_());
    this.fragments.add(new DownloadMainUpdataFragment());
    this.fragments.add(new InstalledFragment_());
    this.viewPager.setAdapter(new ShowViewPagerAdapter(getSupportFragmentManager(), this.fragments));
    // A limit of 3 with four pages keeps every page alive while switching tabs.
    this.viewPager.setOffscreenPageLimit(3);
    this.viewPager.setOnPageChangeListener(new ViewPagerPageListener(this));
    // Counts are filled before the first page is selected.
    DownCenterActivity.refreshDownloadPages();
    this.viewPager.setCurrentItem(this.initialTab);
  }

  private void readIntentExtras()
  {
    // Each key is read only when present, so missing extras leave the fields at their defaults (0
    // or null).
    Bundle localBundle = getIntent().getExtras();

    if (localBundle != null)
    {
      if (localBundle.containsKey("position"))
        this.initialTab = localBundle.getInt("position");
      if (localBundle.containsKey("num"))
        this.resultCode = localBundle.getInt("num");
      if (localBundle.containsKey("notifyId"))
        this.notifyId = localBundle.getInt("notifyId");
      if (localBundle.containsKey("AppSummary"))
        this.appSummary = ((AppInfo)localBundle.getSerializable("AppSummary"));
    }
  }

  @Override
  public final void setIntent(Intent paramIntent)
  {
    // New extras replace the stored ones, but views and downloads set up in onViewChanged are not
    // redone.
    super.setIntent(paramIntent);
    readIntentExtras();
  }
}
