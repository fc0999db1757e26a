/*
 * Shows a subject's items in a list and loads them through SubjectService. A subclass binds the
 * views and then calls init(). init() reads the subject id and sort order from the current
 * UserSession, wires the loading-state helper, adapter and load-more listener, and requests the
 * first page. Results come back through PageLoadCallback, tagged with the mark that requested
 * them.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.SubjectService;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题页
 *
 */

public  class SubjectActivity extends FragmentActivity implements View.OnClickListener{

	RelativeLayout emptyLayout;
	
	FrameLayout errorLayout;

	LoadingHelper stateHelper;
	
	private int subjectId;
	
	private String sortOrder;
	
	DropDownListView listView;
	
	TextView backButton;

	List<SubjectItem> items = new ArrayList<SubjectItem>();
	
	SubjectAdapter adapter;
	
	/**
	 * Bound to the looper of the thread that constructs the activity; onDestroy removes its
	 * pending messages with what 0 and 1.
	 */
	Handler loadHandler = new Handler(new LoadHandlerCallback(this));
	
	Handler refreshHandler = new Handler(new RefreshHandlerCallback(this));
	
	/**
	 * Page number used by loadPage(1); it starts at 1, the same page that mark 0 requests.
	 */
	int page = 1;
	
	final void init() {
		// UserSession must hold the subject id and sort order before this activity opens, since
		// they are read only here.
		subjectId = UserSession.current().subjectId;
		sortOrder = UserSession.current().sortOrder;
		stateHelper = new LoadingHelper(this, emptyLayout, errorLayout, new LoadingCallback(this));
		backButton.setOnClickListener(this);
		adapter = new SubjectAdapter(this, items);
		listView.setAdapter(adapter);
		// The list footer starts hidden.
		listView.getFooterView().setVisibility(View.GONE);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		this.loadPage(0);
	}
	
	// mark 0 loads the first page, mark 1 loads the current page
	public final void loadPage(int mark) {
		switch (mark) {
		case 0:
			new SubjectService().requestSubjects(subjectId, sortOrder, 1, new PageLoadCallback(this, mark));
			break;
		case 1:
			new SubjectService().requestSubjects(subjectId, sortOrder, page, new PageLoadCallback(this, mark));
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.endPage("专题");
		PageStatistics.leavePage(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.beginPage("专题");
		PageStatistics.enterPage(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only messages with what 0 and 1 are removed; pending messages with other codes stay
		// queued.
		if (loadHandler != null) {
			loadHandler.removeMessages(0);
			loadHandler.removeMessages(1);
		}
		if (refreshHandler != null) {
			refreshHandler.removeMessages(0);
			refreshHandler.removeMessages(1);
		}
	}
	
}
