/*
 * The same two-page bottom share sheet as ShareDialog, wired to ShareDialogListener and to the
 * Compact adapter, page listener and item listener. SharePagerAdapterCompact fills the pages from
 * ShareChannelAdapter grids. Each item tap becomes an action code for onActionSelected, while the
 * confirm button's clicks go to onClick. The page dots follow the pager through
 * SharePageChangeListenerCompact.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo2;

public final class ShareDialogCompact extends AlertDialog implements OnClickListener {
	private Context context;
	private ViewPager pager;
	ShareDialogListener actionListener;
	private TextView confirmButton;
	/**
	 * Two dots to match the two pages SharePagerAdapterCompact reports; the page listener indexes
	 * them directly.
	 */
	ImageView[] pageDots = new ImageView[2];

	int selectedIndex = -1;
	int defaultIndex = -1;
	boolean enabled = false;
	AppInfo2 appInfo;

	private ShareDialogCompact(Context context, int theme,
			ShareDialogListener actionListener, AppInfo2 appInfo) {
		super(context, theme);
		this.context = context;
		this.actionListener = actionListener;
		this.appInfo = null;
	}

	public ShareDialogCompact(Context context, int theme,
			ShareDialogListener shareDialogListener) {
		// Delegates with Theme_ShareDialog and no AppInfo2.
		this(context, R.style.Theme_ShareDialog, shareDialogListener, null);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_share_v4_layout);

		// The window sits at the bottom at full width and content height.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		confirmButton = (TextView) findViewById(R.id.button_share_dialog_confirm);
		pager = (ViewPager) findViewById(R.id.pager_share_dialog_layout);
		pageDots[0] = (ImageView) findViewById(R.id.share_indicator_1);
		pageDots[1] = (ImageView) findViewById(R.id.share_indicator_2);

		confirmButton.setOnClickListener(this);
		pager.setAdapter(new SharePagerAdapterCompact(this, context, (byte) 0));
		pager.setOnPageChangeListener(new SharePageChangeListenerCompact(this));
	}

	@Override
	public final void onClick(View view) {
		actionListener.onClick(view);
	}
}
