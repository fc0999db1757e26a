/*
 * A bottom-anchored, full-width share sheet with a two-page ViewPager of share grids and two page
 * dots. SharePagerAdapter builds each page and attaches a ShareItemClickListener, which reports an
 * action code to actionListener.onActionSelected. SharePageChangeListener swaps the dots, and the
 * confirm button's clicks go to actionListener.onClick. The helpers reach actionListener and
 * pageDots as package fields.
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

public final class ShareDialog extends AlertDialog implements OnClickListener {
	private Context context;
	private ViewPager pager;
	ShareActionListener actionListener;
	private TextView confirmButton;
	/**
	 * One dot per pager page; SharePagerAdapter always reports two pages.
	 */
	ImageView[] pageDots = new ImageView[2];

	int selectedIndex = -1;
	int defaultIndex = -1;
	boolean enabled = false;

	AppInfo2 appInfo;

	public ShareDialog(Context context, int theme,
			ShareActionListener actionListener, AppInfo2 appInfo) {
		super(context, R.style.Theme_ShareDialog);
		this.context = context;
		this.actionListener = actionListener;
		this.appInfo = appInfo;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_share_v4_layout);

		// Gravity and layout are set after setContentView so that the window sits at the bottom
		// edge at full width.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		confirmButton = (TextView) findViewById(R.id.button_share_dialog_confirm);
		pager = (ViewPager) findViewById(R.id.pager_share_dialog_layout);
		pageDots[0] = (ImageView) findViewById(R.id.share_indicator_1);
		pageDots[1] = (ImageView) findViewById(R.id.share_indicator_2);

		confirmButton.setOnClickListener(this);
		pager.setAdapter(new SharePagerAdapter(this, context, (byte) 0));
		pager.setOnPageChangeListener(new SharePageChangeListener(this));
	}

	@Override
	public final void onClick(View view) {
		actionListener.onClick(view);
	}
}
