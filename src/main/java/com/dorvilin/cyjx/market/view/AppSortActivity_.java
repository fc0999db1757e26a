package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads the intent extras, sets the layout, and fills the parent's view fields before afterViews()
 * runs.
 */
public final class AppSortActivity_
    extends AppSortActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to replaceNotifier after super.onCreate. Keep that pair
        // wrapped around the parent's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjectorHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Extras are read before super.onCreate, so the parent already sees title, ids and path.
        readIntentExtras();
        // Window features must be requested before any content view is set. That is why this stays
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjectorHelper);
        setContentView(0x7f030002);
    }

    // Non-generic override, so that this class implements HasViews.findViewById(int).
    @Override
    public final View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Every setContentView overload binds views afterwards, whichever one is called.
     */
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * For key code 4 with no repeat, this calls onBackPressed itself only when SdkVersionHelper.getSdkInt() is
     * below 5. The key still goes to super either way.
     */
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    /**
     * All fields are assigned before afterViews(). An id missing from the layout leaves its field
     * null.
     */
    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews viewfinder) {
        titleText = (TextView) viewfinder.findViewById(0x7f0c005f);
        tabText4 = (TextView) viewfinder.findViewById(0x7f0c0044);
        tabText1 = (TextView) viewfinder.findViewById(0x7f0c0041);
        tabText5 = (TextView) viewfinder.findViewById(0x7f0c0045);
        tabText6 = (TextView) viewfinder.findViewById(0x7f0c0046);
        tabText2 = (TextView) viewfinder.findViewById(0x7f0c0042);
        tabText3 = (TextView) viewfinder.findViewById(0x7f0c0043);
        backText = (TextView) viewfinder.findViewById(0x7f0c0048);
        viewPager = (ViewPager) viewfinder.findViewById(0x7f0c0090);
        afterViews();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // A field is set only when its key is present. Otherwise it keeps its current value.
        if (bundle != null) {

            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("secondlevelid")) {
                secondLevelId = bundle.getInt("secondlevelid");
            }
            if (bundle.containsKey("modelid")) {
                modelId = bundle.getInt("modelid");
            }
            if (bundle.containsKey("upLevelPath")) {
                upLevelPath = bundle.getString("upLevelPath");
            }
        }

    }

    /**
     * A replacement intent re-reads the extras, so the new values overwrite the fields.
     */
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }
}
