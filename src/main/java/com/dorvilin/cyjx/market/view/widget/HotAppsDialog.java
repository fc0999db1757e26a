/*
 * Shows a full-width dialog anchored to the bottom of the screen, with up to two swipeable pagers
 * of app grids, each page built from one AppList. In onCreate it resets the two static selection
 * sets. It then preselects every listed app that is neither downloading nor installing or
 * installed. The grid adapters receive the dialog and can change the selection through the static
 * add and remove helpers, after which updateTotalSize refreshes the button label. The install
 * button starts one download task per selected app, reports all their ids in one event and closes
 * the dialog.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import com.dorvilin.cyjx.market.view.adapter.HotAppsAdapter;
import java.util.ArrayList;

/**
 * 热门应用Dialog
 */
public final class HotAppsDialog extends AlertDialog implements
		View.OnClickListener, IPageStartEnd {

	/**
	 * Pages of apps for the upper pager; MyViewpagerAdapter reads this field and bottomApps
	 * directly through the dialog reference it is given.
	 */
	List<AppList> topApps;
	List<AppList> bottomApps;
	/**
	 * Both sets are static, so they are null until onCreate creates them, and the static helpers
	 * below must not run before that; each new dialog's onCreate also replaces the previous
	 * dialog's selection.
	 */
	public static Set<String> packageNames; // 用于保存选中应用的packageName
	public static Set<AppSummary> selectedApps; // 用于保存选中的应用

	/**
	 * Walks every app on every page; a package listed twice is kept once in packageNames because
	 * that set holds strings.
	 */
	private void addSelectedApps(List<AppList> apps) {
		for (int i = 0; i < apps.size(); i++) {
			for (int j = 0; j < apps.get(i).size(); j++) {
				AppSummary app = apps.get(i).get(j);
				String packageName = app.identifier;
				// 只选中既未在下载、也未安装的应用
				if (APPDownloadService.getDownloadingTask(packageName) == null
						&& !AppsUtil.isInstallingOrInstalled(packageName)) {
					HotAppsDialog.selectedApps.add(app);
					packageNames.add(app.identifier);
				}
			}
		}
	}

	/**
	 * Returns the live set itself, so callers see later additions and removals.
	 */
	public static Set<String> getPackageNames() {
		return packageNames;
	}

	public static void addPackageName(String pkgname) {
		packageNames.add(pkgname);
	}

	public static void removePackageName(String pkgname) {
		packageNames.remove(pkgname);
	}

	public static void addSelectedApp(AppSummary app) {
		selectedApps.add(app);
	}

	public static void removeSelectedApp(AppSummary app) {
		selectedApps.remove(app);
	}

	private Context context;
	private WindowManager.LayoutParams windowParams;
	ViewPager topPager;
	LinearLayout topIndicator; // 热门应用分类界面GridView下的小圆点指示者
	ViewPager bottomPager;
	LinearLayout bottomIndicator; // 最近热门应用列表界面GridView下的小圆点指示者
	ImageView closeButton; // 关闭按钮
	TextView installButton; // 一键安装按钮
	int topPage = -1;
	int bottomPage = -1;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	private TextView titleView;

	boolean dismissed = false;

	private int animationStyle = R.style.HotAppsDialogAnimation;
	private int mode = 0;

	public HotAppsDialog(Context context, int mode, List<AppList> topApps,
			List<AppList> bottomApps, int theme) {
		super(context, R.style.Theme_ShareDialog);
		this.context = context;
		this.topApps = topApps;
		this.bottomApps = bottomApps;
		this.mode = 0;
	}

	/**
	 * Uses the same name string as onStart and onStop, so calls made through IPageStartEnd pair
	 * with the lifecycle ones.
	 */
	@Override
	public final void onPageStart() {
		MAgent.onPageStart("\u88c5\u673a\u5fc5\u5907");
	}

	@Override
	public final void onPageEnd() {
		MAgent.onPageEnd("\u88c5\u673a\u5fc5\u5907");
	}

	/**
	 * Showing and closing the dialog brackets one page visit in MAgent under the shared name
	 * string.
	 */
	@Override
	protected final void onStart() {
		super.onStart();
		MAgent.onPageStart("\u88c5\u673a\u5fc5\u5907");
	}

	@Override
	protected final void onStop() {
		super.onStop();
		MAgent.onPageEnd("\u88c5\u673a\u5fc5\u5907");
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_apps_dialog);
		// Fresh sets are made before the pagers get adapters and before addSelectedApps runs, so
		// the grid adapters and the preselection both write into this dialog's sets.
		HotAppsDialog.packageNames = new HashSet<String>();
		HotAppsDialog.selectedApps = new HashSet<AppSummary>();
		closeButton = (ImageView) findViewById(R.id.close); // 关闭按钮
		topPager = (ViewPager) findViewById(R.id.top_viewpager);
		topIndicator = (LinearLayout) findViewById(R.id.top_indicator);
		bottomPager = (ViewPager) findViewById(R.id.recentlyhot_viewpager);
		bottomIndicator = (LinearLayout) findViewById(R.id.recently_indicator);
		installButton = (TextView) findViewById(R.id.install);// 一键安装按钮
		topLayout = (LinearLayout) findViewById(R.id.new_top);
		bottomLayout = (LinearLayout) findViewById(R.id.new_bottom);
		titleView = (TextView) findViewById(R.id.title);
		windowParams = getWindow().getAttributes();// 获取当前窗口属性
		windowParams.width = AndroidUtil.getScreenDimension(context, true);// 设置窗口宽度为屏幕宽度
		windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗口高度为填满
		windowParams.x = 0;// x坐标为0
		// Mode 0 shows both sections with the layout's own title. Mode 1 shows only the upper
		// section and mode 2 only the lower one, each with its own title string.
		switch (mode) {
		case 0:
			topLayout.setVisibility(LinearLayout.VISIBLE);
			bottomLayout.setVisibility(LinearLayout.VISIBLE);
			break;

		case 1:
			titleView.setText(context.getResources().getString(R.string.hot_apps_title_top));
			topLayout.setVisibility(LinearLayout.VISIBLE);
			bottomLayout.setVisibility(LinearLayout.GONE);
			break;

		case 2:
			titleView.setText(context.getResources().getString(R.string.hot_apps_title_recent));
			topLayout.setVisibility(LinearLayout.GONE);
			bottomLayout.setVisibility(LinearLayout.VISIBLE);
			break;

		default:
			break;
		}
		// Only a section that is shown gets an adapter and contributes preselected apps, so the
		// size label counts visible apps only.
		if (mode == 0 || mode == 1) {
			topPager.setAdapter(new MyViewpagerAdapter(this,
					context, 0));
			addSelectedApps(topApps);
		}
		if (mode == 0 || mode == 2) {
			bottomPager.setAdapter(new MyViewpagerAdapter(this,
					context, 1));
			addSelectedApps(bottomApps);
		}

		closeButton.setOnClickListener(this);
		installButton.setOnClickListener(this);
		// Runs after preselection so that the label already includes every app added above.
		updateTotalSize();
		// The attributes copied from getAttributes take effect only here, after width, height and
		// x were set on them.
		getWindow().setAttributes(windowParams);
		getWindow().setGravity(Gravity.BOTTOM);// 设置窗口显示位置，底部居中
		getWindow().setWindowAnimations(animationStyle);

	}

	/**
	 * 更新一键安装按钮上文字的大小
	 */
	public final void updateTotalSize() {
		// Sums fileSize over the selection and truncates to whole megabytes by two integer
		// divisions, treating fileSize as bytes: 3,670,016 gives 3584 after the first division and
		// 3 after the second, so the label ends in "(3MB)". An empty selection shows "(0MB)".
		int size = 0;
		for (AppSummary app : selectedApps) {
			size = (int) (app.fileSize + size);
		}
		int sizeMb = size / 1024 / 1024;
		installButton.setText(context.getResources().getString(R.string.hot_apps_install)
				+ "(" + sizeMb + "MB)");
	}

	@Override
	public final void onClick(View v) {
		if (R.id.close == v.getId()) {
			this.cancel();
		} else if (R.id.install == v.getId()) {
			// Each selected app becomes its own DownloadTask, started at once, and its appId goes
			// into idArray so that one report covers the whole batch.
			Iterator<AppSummary> iterator = selectedApps.iterator();
			JSONArray idArray = new JSONArray();
			while (iterator.hasNext()) {
				DownloadTask task = new DownloadTask(iterator.next());
				idArray.put(task.appId);
				APPDownloadService.startTask(context, task);
			}
			// The report is sent even when nothing was selected, in which case the array is empty.
			EventSender.getInstance().reportAppPath(idArray,
					"\u88c5\u673a\u5fc5\u5907", false);
			// Cancelling closes the dialog, which runs onStop and its page end event.
			this.cancel();
		}
	}

	/**
	 * Pager adapter in which each page is a GridView bound to one HotAppsAdapter; from picks
	 * topApps (0) or bottomApps (1).
	 */
	public static class MyViewpagerAdapter extends PagerAdapter {
	
		private LayoutInflater inflater;
		private List<HotAppsAdapter> gridAdapters;
		private List<AppList> sourceApps;

		MyViewpagerAdapter(HotAppsDialog dialog, Context context,
				int from) {
			inflater = LayoutInflater.from(context);
			gridAdapters = new ArrayList<HotAppsAdapter>();
			// Any other value of from leaves sourceApps null and the loop below throws, so from
			// must be 0 or 1.
			switch (from) {
			case 0:
				sourceApps = dialog.topApps;
				break;
			case 1:
				sourceApps = dialog.bottomApps;
				break;
			}

			// One grid adapter per AppList is built up front and reused each time its page is
			// instantiated again.
			for (int i = 0; i < sourceApps.size(); i++) {
				gridAdapters.add(new HotAppsAdapter(context, sourceApps.get(i),
						dialog));
			}
		}

		@Override
		public int getCount() {
			return sourceApps.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key returned by instantiateItem is the page view itself, so it can be removed
			// directly.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added at index 0; the layout itself
			// is returned as the page key, which isViewFromObject compares with equals.
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.hot_apps_page, null);
			GridView grid = (GridView) layout.findViewById(R.id.apps);
			grid.setAdapter(gridAdapters.get(position));
			container.addView(layout, 0);
			return layout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No pager state is kept: saveState returns null and restoreState does nothing.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
