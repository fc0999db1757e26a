/*
 * Row holder that shows four apps side by side, each with an icon, title, percent label and
 * download button. createView builds parallel four-slot arrays indexed 0 to 3. bindData fills them
 * from an AppResultList, attaches click, download and compatibility handlers to each slot, and
 * records each slot's package name and version code. It then calls onRecycle, which asks AppsUtil
 * for each slot's download state through a FourAppsDownloadProgress2. The helper classes reach
 * back into the package-private arrays by slot index, so all arrays must share one slot order.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppResultList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class FourAppsHolder2 extends BaseHolder {

	private ImageView[] iconViews;
	/**
	 * Package-private so FourAppsDownloadProgress2 can switch titles, percent labels and buttons
	 * per slot.
	 */
	TextView[] titleViews;
	TextView[] percentViews;
	Button[] buttons;
	private String[] packageNames;
	private int[] versionCodes;

	private View itemView;
	private View firstSection;
	private View secondSection;
	private View[] itemViews;

	/**
	 * Passed to every listener and read by FourAppsCompatCallback for its badge.
	 */
	final Context context;

	public FourAppsHolder2(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected View createView() {
		itemView = View.inflate(UIUtils.getContext(),
				R.layout.item_zhuanzai_four, null);
		iconViews = new ImageView[4];
		titleViews = new TextView[4];
		percentViews = new TextView[4];
		buttons = new Button[4];
		packageNames = new String[4];
		versionCodes = new int[4];
		itemViews = new View[4];
		// 第一区上面下面的view，用来显示隐藏
		firstSection = itemView.findViewById(R.id.first_section);
		secondSection = itemView.findViewById(R.id.second_section);
		for (int i = 0; i < 4; i++) {
			// The nested ternary maps slot index to layout ids: 0 to app_1, 1 to app_2, 2 to
			// app_3, and any other value to app_4.
			itemViews[i] = itemView.findViewById(i == 0 ? R.id.app_1_item
					: (1 == i ? R.id.app_2_item : (2 == i ? R.id.app_3_item
							: R.id.app_4_item)));

			iconViews[i] = (ImageView) itemView.findViewById(i == 0 ? R.id.app_1_icon
					: (1 == i ? R.id.app_2_icon : (2 == i ? R.id.app_3_icon
							: R.id.app_4_icon)));

			titleViews[i] = (TextView) itemView.findViewById(i == 0 ? R.id.app_1_title
					: (1 == i ? R.id.app_2_title : (2 == i ? R.id.app_3_title
							: R.id.app_4_title)));

			percentViews[i] = (TextView) itemView
					.findViewById(i == 0 ? R.id.app_1_download_percent
							: (1 == i ? R.id.app_2_download_percent
									: (2 == i ? R.id.app_3_download_percent
											: R.id.app_4_download_percent)));

			buttons[i] = ((Button) itemView.findViewById(i == 0 ? R.id.app_1_btn_download
					: (1 == i ? R.id.app_2_btn_download
							: (2 == i ? R.id.app_3_btn_download
									: R.id.app_4_btn_download))));

		}
		return itemView;
	}

	@Override
	protected void bindData(Object data) {
		AppResultList app = (AppResultList) data;
		for (int i = 0; i < 4; i++) {
			// apps must hold at least four entries; a shorter list throws
			// IndexOutOfBoundsException here.
			AppSummary summary = app.apps.get(i);
			// One-based slot number, 1 to 4, used in the statistics labels.
			int pos = 1 + i;
			// 条目点击监听器
			final FourAppItemClickListener itemListener = new FourAppItemClickListener(
					FourAppsHolder2.this,context, summary, pos);
			UMImageLoader.getInstance().display(summary.thumb, iconViews[i]);
			this.titleViews[i].setText(summary.title);
			percentViews[i].setText("0.0%");
			final Button button = buttons[i];
			// The first flag is whether the device SDK level reaches the app's minOsVersion. The
			// second is AppsUtil's compatibility check on the package and version code.
			buttons[i].setOnClickListener(new FourAppsDownloadListener2(
					FourAppsHolder2.this,
					summary,
					context,
					Boolean.valueOf(summary.minOsVersion <= SplashActivity.sdkInt),
					AppsUtil.isCompatible(
							summary.identifier, summary.versionCode),
					null, new FourAppsCompatCallback(FourAppsHolder2.this,button),
					"首页_四个软件", pos));

			// 检测状态
			packageNames[i] = summary.identifier;
			versionCodes[i] = summary.versionCode;
			itemViews[i].setOnClickListener(itemListener);
		}

		// 初始化状态
		onRecycle();
		// 显隐
		firstSection.setVisibility(app.counts[0] == 1 ? View.VISIBLE : View.GONE);
		// Each section is shown only when its counts entry (counts[0] for the first, counts[1] for
		// the second) is exactly 1; any other value removes it with GONE.
		secondSection.setVisibility(app.counts[1] == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onRecycle() {
		// Each call gets a new sink bound to slot i. It reads the package name and version code
		// that bindData stored for that slot before calling here.
		for (int i = 0; i < 4; i++)
			AppsUtil.checkDownloadState(
					packageNames[i],
					versionCodes[i],
					new FourAppsDownloadProgress2(FourAppsHolder2.this,i));
	}

}
