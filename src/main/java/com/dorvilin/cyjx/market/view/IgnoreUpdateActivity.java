/*
 * Shows a list of app entries fetched through UpdateHelper.requestUpdateList in a ListView whose
 * adapter shares this activity's items list. onCreate wires the views and the loading layout, then
 * calls loadIgnoredUpdates. That method posts an idle-state message to the handler when no user is
 * logged in, and otherwise requests the list with the logged-in uid and access key. A finished
 * install runs the same reload, while the download and uninstall hooks do nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.adapter.appupdate.IgnoreUpdateAdapter;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class IgnoreUpdateActivity extends ReceiverFragmentActivity implements View.OnClickListener {
	
	private View backButton;
	private ListView listView;
	IgnoreUpdateAdapter adapter;
	/**
	 * The same list instance is passed to the adapter in onCreate, so its contents must be changed
	 * in place; assigning a new list here would leave the adapter showing the old one.
	 */
	List<AppSummary> items = new ArrayList<>();
	private RelativeLayout loadingContainer;
	private FrameLayout frameContainer;
	public LoadingLayoutUtil loadingLayout;
	/**
	 * Message codes for the handler; loadIgnoredUpdates posts stateIdle (0) when no user is logged
	 * in.
	 */
	private final int stateIdle = 0;
	private final int stateLoading = 1;
    private final int stateSuccess = 2;
    private final int stateFailed = 3;
	/**
	 * Built at field initialization, before onCreate, so it already exists when onCreate calls
	 * loadIgnoredUpdates.
	 */
	public Handler handler = new IgnoreUpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout._activity_ignore_update);
		// Set at once, so the back button and the back key both hand OK (-1) to the caller.
		setResult(RESULT_OK);
		this.backButton = this.findViewById(R.id.community_back_layout);
		this.listView = (ListView) this.findViewById(R.id.ignore_update_list);
		this.loadingContainer = (RelativeLayout) this.findViewById(R.id.loading_container);
		this.frameContainer = (FrameLayout) this.findViewById(R.id.linear_container);
		this.loadingLayout = new LoadingLayoutUtil(this, this.loadingContainer,
                this.frameContainer, new IgnoreUpdateLoadingCallback(this));
		this.adapter = new IgnoreUpdateAdapter(this, this.items, listView);
		// The footer is added before setAdapter because older Android versions reject
		// addFooterView once an adapter is set.
		this.listView.addFooterView(View.inflate(this, R.layout._footer_last, null));
		this.listView.setAdapter(this.adapter);
		this.backButton.setOnClickListener(this);
		this.loadIgnoredUpdates();
	}

	@Override
	protected final void downloadBegin() {
		//ignore
	}

	@Override
	protected final void downloadComplete() {
		//ignore
	}

	@Override
	protected final void installSuccess() {
		// A newly installed app can change which updates apply, so the list is fetched again.
		this.loadIgnoredUpdates();
	}

	@Override
	protected final void uninstallSuccess() {
		//ignore
	}

    public final void loadIgnoredUpdates() {
        // Without a login there is no uid or access key to send, so no request is made and only
        // the idle state is signalled.
        if (!UserAccount.getInstance().loggedIn) {
			Message msg = Message.obtain();
			msg.what = this.stateIdle;
			this.handler.sendMessage(msg);
        } else {
			UpdateHelper.requestUpdateList(UserAccount.getInstance().uid,
					UserAccount.getInstance().accessKey,
					new IgnoreUpdateCallback(this));
        }
    }

    @Override
	public void onClick(View view) {
		// The back layout is the only view registered with this listener, so any click closes the
		// screen.
		this.finish();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MAgent.onResume(this);

        MAgent.onPageStart("下载中心_忽略更新");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);

        MAgent.onPageEnd("下载中心_忽略更新");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
