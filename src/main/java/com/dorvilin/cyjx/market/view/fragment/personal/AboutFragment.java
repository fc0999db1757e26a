/*
 * Holds the About page's views and state, and posts show and hide messages (what 0 and 1) to
 * AboutHandlerCallback. It reports page start and end to PageStatistics on resume and pause.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.PersonalActivity;

import java.util.List;

public class AboutFragment extends Fragment {
	TextView titleView;
	TextView versionView;
	LinearLayout containerLayout;
	List<LinearLayout> itemLayouts;
	String title;
	private PersonalActivity activity;
	private Handler handler = new Handler(new AboutHandlerCallback(this));

	// Simulates a back key press on the hosting activity
	final void finishActivity() {
		KeyEvent keyEvent = new KeyEvent(0, 4);
		this.activity.onKeyDown(4, keyEvent);
	}

	final void scheduleShow() {
		this.handler.sendEmptyMessage(0);
	}

	final void scheduleHide() {
		this.handler.sendEmptyMessage(1);
	}

	public void onAttach(Activity activity) {
		// The host must be a PersonalActivity, or this cast throws; finishActivity relies on the
		// stored reference.
		this.activity = ((PersonalActivity) activity);
		super.onAttach(activity);
	}

	public void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so start and end pair up.
		PageStatistics.onPageEnd("关于APP");
	}

	public void onResume() {
		super.onResume();
		PageStatistics.onPageStart("关于APP");
	}
}
