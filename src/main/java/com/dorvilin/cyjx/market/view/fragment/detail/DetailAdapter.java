/*
 * Feeds a list with up to four rows for an app's detail page: screenshots, description, an
 * optional extras title, and a block of labelled info rows. `getView` maps a row position to a
 * layout, builds a `ViewHolder` once per new view, then fills it from `appInfo`. Screenshot views,
 * their progress bars and URLs are appended to lists on `DetailFragment`, and each image is loaded
 * by index. `DescriptionToggleListener` flips the shared `expanded` flag and reuses
 * `buildSummary`. Screenshot and info-row containers are filled only while empty, so rebinding a
 * reused view adds no duplicates.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 详情Adapter：截图、简介及详细信息
 */
final class DetailAdapter extends BaseAdapter  {

	/**
	 * Decides the row count (4 or 3) and whether position 2 shows the extras title or the info
	 * rows.
	 */
	private boolean showExtras;
	/**
	 * Row positions double as view types 0 to 3, and `getView` compares these values against the
	 * position directly.
	 */
	private int screenshotType = 0;
	private int descriptionType = 1;
	private int extraInfoType = 2;
	private int moreType = 3;
	AppInfo2 appInfo;
	private LayoutInflater inflater;
	/**
	 * Full description with HTML breaks and entities replaced; filled on first bind and read by
	 * the toggle listener.
	 */
	String descriptionText;
	private Context context;
	private int screenWidth;
	/**
	 * False shows the summary and true shows the full text; it survives view rebinding because it
	 * lives on the adapter.
	 */
	boolean expanded = false;
	/**
	 * Used by `addInfoRows` to print the update date in a year, month, day pattern with Chinese
	 * unit characters.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",
			Locale.getDefault());
	final DetailFragment detailFragment;

	public DetailAdapter(DetailFragment detailFragment, Context context,
			boolean showExtras, AppInfo2 appInfo) {
		this.detailFragment = detailFragment;
		// Falls back to an application-wide context so the inflater and resources below never get
		// null.
		if (context == null) {
			context = ContextUtil.getContext();
		}
		this.context = context;
		this.showExtras = showExtras;
		inflater = LayoutInflater.from(context);
		this.appInfo = appInfo;
		// Screen width drives both the screenshot size and the summary's character limit.
		screenWidth = AndroidUtil.getScreenDimension(context, true);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Without extras, position 2 maps to type 3, giving types 0, 1, 3; with extras, each
		// position is its own type.
		if (position >= extraInfoType && !showExtras) {
			return moreType;
		} else {
			return position;
		}
	}

	@Override
	public int getCount() {
		return showExtras ? 4 : 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view gets a holder with only the fields its layout uses; the other holder fields
		// stay null.
		if (convertView == null) {
			holder = new ViewHolder(this);
			if (screenshotType == position) {
				convertView = inflater.inflate(R.layout.screenshots, null);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.screenshots_container);
			} else if (descriptionType == position) {
				convertView = inflater.inflate(R.layout.description, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_description);
			} else if (!showExtras) {
				convertView = inflater.inflate(R.layout.show_more, null);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.show_more);
			} else if (extraInfoType == position) {
				convertView = inflater.inflate(R.layout.extras_title, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.extras);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.layout_extra_info_container);
			} else if (moreType == position) {
				convertView = inflater.inflate(R.layout.show_more, null);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.show_more);
			}
			// Storing the holder lets a recycled view skip the lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (appInfo != null) {
			if (screenshotType == position) {
				// Building only into an empty container keeps a rebound screenshot row from
				// getting a second set of images.
				if (holder.container.getChildCount() <= 0 && appInfo.getScreenShots() != null
						&& appInfo.getScreenShots().length != 0) {
					ScreenshotClickListener listener = new ScreenshotClickListener(
							detailFragment);
					// Each thumbnail is 0.38 of the screen width at a 5:3 height-to-width ratio;
					// for example, a 1080-pixel screen gives 410 by 684 pixels.
					int width = (int) (this.screenWidth * 0.38);
					int height = (int) (this.screenWidth * 0.38 * 5.0 / 3.0);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							width, height);
					int temp = AndroidUtil
							.dpToPx(detailFragment.getActivity(), 8.0F);
					params.setMargins(temp, 0, temp, 0);

					// The i-th view and progress bar are added before `loadImage(…, i)`, so
					// `ScreenshotLoadingListener` can find them by that index.
					for (int i = 0; i < appInfo.getScreenShots().length; i++) {
						detailFragment.imageUrls.add(appInfo.getScreenShots()[i]);
						View child = LayoutInflater.from(context).inflate(
								R.layout.screenshot_image, null);
						View mask = child.findViewById(R.id.mask);
						mask.setVisibility(View.VISIBLE);
						ImageView imageView = (ImageView) child
								.findViewById(R.id.iv_detail_item_thumb);
						imageView.setLayoutParams(params);
						HoloCircularProgressBar progressBar = (HoloCircularProgressBar) child
								.findViewById(R.id.progress_bar);
						progressBar.setVisibility(View.VISIBLE);
						imageView.setLayoutParams(params);
						// `ScreenshotClickListener` parses the screenshot index after the space in
						// this tag.
						imageView.setTag(appInfo.getScreenShots()[i] + " " + i);
						detailFragment.imageViews.add(imageView);
						detailFragment.progressBars.add(progressBar);
						detailFragment.loadImage(appInfo.getScreenShots()[i], i);
						imageView.setClickable(true);
						imageView.setOnClickListener(listener);
						holder.container.addView(child);
					}
				}

			} else if (descriptionType == position) {
				// The stripped text is computed only while empty, so later binds reuse it.
				if (TextUtils.isEmpty(descriptionText))
					descriptionText = stripHtml(appInfo.content);
				// When collapsed, the summary is rebuilt from the stripped content each bind; null
				// content gives an empty summary.
				if (!expanded)
					holder.titleView.setText(buildSummary(appInfo.content != null ? stripHtml(appInfo.content) : ""));
				else {
					holder.titleView.setText(descriptionText);
				}
				// A fresh toggle listener is set on each bind; the state it flips lives in the
				// adapter.
				holder.titleView.setOnClickListener(new DescriptionToggleListener(this));
			} else if (!showExtras) {
				addInfoRows(holder.container);
			} else if (extraInfoType == position) {
				// With extras on, position 2 shows the updated-content text.
				holder.container.setVisibility(View.VISIBLE);
				holder.titleView.setText(appInfo.getUpdatedContent());
			} else if (moreType == position) {
				addInfoRows(holder.container);
			}
		}
		return convertView;
	}

	private void addInfoRows(LinearLayout linearLayout) {
		// Rows are added only to an empty container. An empty ads or charges array adds no row for
		// it. Any exception, such as an empty permissions array, stops at that row and keeps the
		// rows already added.
		if (linearLayout.getChildCount() <= 0) {
			try {
				addInfoRow("类别", appInfo.getCatName(), linearLayout);
				// `updateTime2` is treated as seconds and multiplied by 1000 to get the
				// milliseconds `Date` expects.
				addInfoRow("更新", dateFormat.format(new Date(appInfo.updateTime2 * 1000L)),
						linearLayout);
				addInfoRow("版本", appInfo.appVersion, linearLayout);
				addInfoRow("大小", appInfo.size, linearLayout);
				addInfoRow("分享", "" + appInfo.getSharedCnt() + "次", linearLayout);
				addInfoRow("语言", appInfo.getLang(), linearLayout);
				addInfoRow("兼容", appInfo.getCompatible(), linearLayout);
				addInfoRow("作者", appInfo.getAuthorName(), linearLayout);
				addInfoRow("安全", appInfo.getSafeStatus(), linearLayout);
				if (appInfo.getAdItems().length > 0) {
					addInfoRow("广告", appInfo.getAdItems()[0], linearLayout);
				}
				for (int i = 1; i < appInfo.getAdItems().length; i++) {
					addInfoRow("", appInfo.getAdItems()[i], linearLayout);
				}
				if (appInfo.getFeeItems().length > 0) {
					addInfoRow("收费", appInfo.getFeeItems()[0], linearLayout);
				}
				for (int i = 1; i < appInfo.getFeeItems().length; i++) {
					addInfoRow("", appInfo.getFeeItems()[i], linearLayout);
				}
				addInfoRow("权限", appInfo.getAuthorItems()[0], linearLayout);
				for (int i = 1; i < appInfo.getAuthorItems().length; i++) {
					addInfoRow("", appInfo.getAuthorItems()[i], linearLayout);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addInfoRow(String title, String content,
			LinearLayout linearLayout) {
		// A null or empty value adds no row, so absent fields leave no blank line.
		if (!TextUtils.isEmpty(content)) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.propaty_infoitem, null);
			TextView titleView = (TextView) view.findViewById(R.id.title);
			TextView contentview = (TextView) view.findViewById(R.id.content);
			titleView.setText(title);
			contentview.setText(content);
			linearLayout.addView(view);
		}
	}

	/**
	 * Turns `br` and `p` tag variants into newlines and `&nbsp`/`&quot` (with or without a
	 * semicolon) into a space and a quote; null is returned unchanged.
	 */
	private static String stripHtml(String description) {
		return (description != null) ? description.replaceAll(
				"(<br />)|(<br/>)|(<br>)|(<p />)|(<p/>)|(<p>)", "\n")
				.replaceAll("(&nbsp;)|(&nbsp)", " ")
				.replaceAll("(&quot;)|(&quot)", "\"")
				: description;
	}

	/**
	 * 根据文本生成包含“更多”字样的文本
	 */
	final SpannableStringBuilder buildSummary(String description) {
		SpannableStringBuilder text;
		float scale = this.context.getResources().getDisplayMetrics().scaledDensity;
		// For example, a 1080-pixel width at scale 3 gives 3564 / 42.5, truncated to 83
		// characters.
		int maxLen = (int) (this.screenWidth * 3.3 / (scale * 14.0F + 0.5F));

		// The text must be non-null; one exactly `maxLen` long still takes the truncating branch.
		if (maxLen > description.length()) {
			text = new SpannableStringBuilder(description);
		} else {
			String shortSummary = description.subSequence(0, maxLen) + "..."
					+ "更多";
			text = new SpannableStringBuilder(shortSummary);
			// Colors only the last two characters, the appended "更多".
			text.setSpan(
					new ForegroundColorSpan(Color.parseColor("#3077e3")),
					shortSummary.length() - 2, shortSummary.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}
	


}
