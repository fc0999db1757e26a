/*
 * Hosts the four download-center pages (downloading, downloaded, updates, installed) in a pager
 * and sends tab, edit-mode and batch-task actions to whichever page currentTab points at. A
 * subclass fills the view fields, the per-tab lists and the fragments before onResume runs. The
 * page at index 2 is a container, and its first child fragment receives batch and edit actions in
 * its place. onResume binds the tab count views to DownloadPages, refreshes the counts and tells
 * the current page it is shown; onPause reverses all three. Strings posted through the receiver
 * base class are wrapped in Messages and handed to the current page by FragmentMessageHandler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.fragment.download.BatchEditable;
import com.dorvilin.cyjx.market.view.fragment.download.DownloadMainUpdataFragment;
import com.dorvilin.cyjx.market.view.fragment.download.DownloadPages;
import com.dorvilin.cyjx.market.view.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class DownCenterActivity extends ReceiverFragmentActivity implements View.OnClickListener {
	public TextView tabFirst;
	TextView tabThird;
	TextView tabSecond;
	TextView tabFourth;
	View bottomPanel;
	TextView backButton;
	TextView titleText;
	MyViewPager viewPager;
	List<LinearLayout> tabLayouts;
	List<TextView> indicators;
	List<ImageView> tabIcons;
	List<TextView> tabLabels;
	// pages: downloading, downloaded, updates, installed
	ArrayList<Fragment> fragments;
	List<TextView> tabTitles;

	/**
	 * Index of the page on screen, used to index fragments, tabLabels, indicators and tabTitles,
	 * so all four lists have to keep the same page order.
	 */
	int currentTab = 0;
	int notifyId;
	AppInfo appSummary;
	/**
	 * Sent back through setResult whether the screen closes by the back key or by the back button;
	 * the subclass reads it from the "num" extra.
	 */
	int resultCode;

	private final int firstTabIndex = 1;
	private final int secondTabIndex = 2;
	private final int thirdTabIndex = 3;

	/**
	 * Page asked for by the "position" extra; onResume picks a page by itself only while both this
	 * and currentTab are 0.
	 */
	int initialTab;

	/**
	 * Static, so the counts can be recomputed without an instance; the subclass calls it while
	 * building the pager.
	 */
	static public void refreshDownloadPages() {
		DownloadPages.refreshDownloadingCount();
		DownloadPages.refreshUpdateCount();
		DownloadPages.refreshDownloadedCount();
		DownloadPages.refreshInstalledCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When opened on the downloading page with nothing downloading, this jumps to downloaded
		// if it has entries, else to updates if updateApps is non-empty, else to installed. Both
		// branches on updateCount pick the same way. Example: 0 downloading, 0 downloaded and 2
		// update apps clicks tabLayouts index 2, and the click goes through the tab listener, so
		// tab and pager move together.
		if (initialTab == 0 && currentTab == 0)
			if (APPDownloadService.getDownloadingList().size() == 0) {
				if (APPDownloadService.getDownloadedList().size() > 0) {
					tabLayouts.get(1).performClick();
				} else if (UserSession.getInstance().updateCount <= 0)
					if (UserSession.getInstance().updateApps.size() > 0)
						tabLayouts.get(2).performClick();
					else
						tabLayouts.get(3).performClick();
				else
					if (UserSession.getInstance().updateApps.size() > 0)
						tabLayouts.get(2).performClick();
					else
						tabLayouts.get(3).performClick();
			}
		PageStatistics.onResume(this);
		((VisibilityAware) fragments.get(this.currentTab)).onShow();
		// Views are bound before the counts refresh so the new counts reach this screen's views;
		// onPause unbinds them.
		DownloadPages.bindViews(this.tabThird, this.tabFirst, this.tabFourth, this.tabSecond, this.tabIcons);
		refreshDownloadPages();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
		((VisibilityAware) fragments.get(this.currentTab)).onHide();
		DownloadPages.unbindViews();
	}

	/*
	 * key exit activity
	 */
	@Override
	public void onBackPressed() {
		closeWithResult(resultCode);
		super.onBackPressed();
	}

	/*
	 * close with the result code and the exit animation
	 */
	private void closeWithResult(int aResultCode) {
		// Returns the launching intent as the result data, then finishes and sets the exit
		// transition.
		setResult(aResultCode, getIntent());
		finish();
		overridePendingTransition(2130968596, 2130968586);
	}

	@Override
	public void onClick(View v) {
		// The back button closes with resultCode, and a tap on the title text shows or hides the
		// bottom edit panel.
		switch (v.getId()) {
		case 2131493226:
			closeWithResult(resultCode);
			break;
		case 2131493228:
			toggleBottomPanel();
			break;
		default:
			break;
		}
	}

	/**
	 * On the updates page (index 2) batch actions go to the container's first child fragment. Any
	 * other page must itself implement BatchEditable. The other four task methods follow the same
	 * rule.
	 */
	final void startCurrentTasks() {
		if (currentTab == 2)
			((BatchEditable) ((DownloadMainUpdataFragment) fragments.get(currentTab)).childFragments
					.get(0)).startTasks();
		else
			((BatchEditable) fragments.get(currentTab)).startTasks();
	}

	final void pauseCurrentTasks() {
		if (currentTab == 2)
			((BatchEditable) ((DownloadMainUpdataFragment) fragments.get(currentTab)).childFragments
					.get(0)).pauseTasks();
		else
			((BatchEditable) fragments.get(currentTab)).pauseTasks();
	}

	final void cancelCurrentTasks() {
		if (currentTab == 2)
			((BatchEditable) ((DownloadMainUpdataFragment) fragments.get(currentTab)).childFragments
					.get(0)).cancelTasks();
		else
			((BatchEditable) fragments.get(currentTab)).cancelTasks();
	}

	final void refreshCurrentTasks() {
		if (currentTab == 2) {
			((BatchEditable) ((DownloadMainUpdataFragment) fragments.get(currentTab)).childFragments
					.get(0)).refreshTasks();
			// Only on the updates page does a refresh also recount the updates tab.
			DownloadPages.refreshUpdateCount();
			return;
		}
		((BatchEditable) fragments.get(currentTab)).refreshTasks();
	}

	final void updateCurrentTasks() {
		if (currentTab == 2)
			((BatchEditable) ((DownloadMainUpdataFragment) fragments.get(currentTab)).childFragments
					.get(0)).updateTasks();
		else
			((BatchEditable) fragments.get(currentTab)).updateTasks();
	}

	/*
	 * title button
	 */
	public final void setTitleVisible(boolean type) {
		// Visibility 0 shows the title and 8 removes it from layout.
		if (type)
			titleText.setVisibility(0);
		else {
			titleText.setVisibility(8);
		}
	}

	/*
	* bottom panel
	*/
	public final void toggleBottomPanel() {
		// The panel's visibility (8 means gone) decides the swap, and the title text changes with
		// it. The current page's edit mode is then toggled, so the panel and edit mode flip
		// together.
		if (bottomPanel.getVisibility() == 8) {
			titleText.setText(getResources().getString(2131296277));
			bottomPanel.setVisibility(0);
		} else {
			titleText.setText(getResources().getString(2131296585));
			bottomPanel.setVisibility(8);
		}

		switch (currentTab) {
		case 0:
			((BatchEditable) fragments.get(0))
					.toggleEditMode();
			break;
		case 1:
			((BatchEditable) fragments.get(1))
					.toggleEditMode();
			break;
		case 2:
			List<Fragment> aTmp = (((DownloadMainUpdataFragment) fragments
					.get(2)).childFragments);
			// Returns without toggling when the updates container has no child list.
			if ((aTmp == null) || (fragments.size() <= 1))
				return;
			((BatchEditable) aTmp.get(0)).toggleEditMode();

		default:
			break;
		}
	}

	@Override
	protected final void postToFragment(String data) {
		// what 1 is sent at once; postToFragmentLater uses 2 after 1000 ms and
		// postToFragmentDelayed uses 3 after 500 ms. If fragments has not been built yet, a null
		// fragment is passed to the handler.
		Message aMessage = Message.obtain();
		aMessage.obj = data;
		aMessage.what = 1;
		Fragment aFragment = null;
		if (fragments != null) {
			aFragment = fragments.get(currentTab);
		}
		new FragmentMessageHandler(aFragment, this
				.getApplicationContext()).sendMessage(aMessage);
	}

	@Override
	protected final void onEmptyMessage() {

	}

	@Override
	protected final void postToFragmentDelayed(String data) {
		Message aMessage = Message.obtain();
		aMessage.obj = data;
		aMessage.what = 3;
		Fragment aFragment = null;
		if (fragments != null) {
			aFragment = fragments.get(currentTab);
		}
		new FragmentMessageHandler(aFragment, this
				.getApplicationContext()).sendMessageDelayed(aMessage, 500);
	}

	@Override
	protected final void postToFragmentLater(String data) {
		Message aMessage = Message.obtain();
		aMessage.obj = data;
		aMessage.what = 2;
		Fragment aFragment = null;
		if (fragments != null) {
			aFragment = fragments.get(currentTab);
		}
		new FragmentMessageHandler(aFragment, this
				.getApplicationContext()).sendMessageDelayed(aMessage, 1000);
	}

	/*
	 * highlight the label, indicator and title of the given tab and reset the current one
	 */
	static void selectTab(DownCenterActivity activity, int index) {
		// Reads currentTab as the tab being left, so it has to be called before currentTab is set
		// to index. When index equals currentTab, the reset runs first and the highlight second,
		// so the tab ends up highlighted.
		activity.tabLabels.get(activity.currentTab).setTextColor(activity.getResources().getColor(2131230826));
		activity.indicators.get(activity.currentTab).setVisibility(4);
		activity.tabLabels.get(index).setTextColor(activity.getResources().getColor(2131230766));
		activity.indicators.get(index).setVisibility(0);
		activity.tabTitles.get(activity.currentTab).setTextColor(activity.getResources().getColor(2131230826));
		activity.tabTitles.get(index).setTextColor(activity.getResources().getColor(2131230766));
	}

	/*
	 * hide the bottom panel if it is shown and leave edit mode of the current page
	 */
	static void hideBottomPanel(DownCenterActivity activity) {
		// Acts only when the panel is visible (0), so it can leave edit mode but never enter it,
		// unlike toggleBottomPanel.
		if (activity.bottomPanel.getVisibility() == 0) {
			activity.bottomPanel.setVisibility(8);
			activity.titleText.setText(activity.getResources().getString(2131296585));
			switch (activity.currentTab) {
			case 0:
				((BatchEditable) activity.fragments.get(0)).toggleEditMode();
				break;
			case 1:
				((BatchEditable) activity.fragments.get(1)).toggleEditMode();
				break;
			case 2:
				((BatchEditable) ((DownloadMainUpdataFragment) activity.fragments.get(2)).childFragments
						.get(0)).toggleEditMode();
				break;
			default:
				break;
			}
		}
	}

}
