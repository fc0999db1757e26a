/*
 * Shows random share items as groups of up to eight floating cells in a custom scroll view,
 * loading lazily from a cache or from the network. onLazyLoad runs once per view and either
 * requests a "byrand" page through loadRandom or parses the "cacheShareRandom" cache in
 * loadFromJson; loadFromJson advances page and posts the parsed list to dataHandler. showGroups
 * inflates one layout per ShareGroup, then sizes and places each of its eight cells from
 * itemWidths, itemTopMargins and the screen size in dp. It binds each cell's item and starts an
 * endless swinging animation before attaching the refresh and load-more listeners.
 * animationPlayed, set in onCreateView from whether the cache is empty, decides whether showGroups
 * dismisses the loading view.
 */
package com.dorvilin.cyjx.market.view.fragment.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.ShareRequest;
import com.dorvilin.cyjx.market.service.model.ShareGroup;
import com.dorvilin.cyjx.market.service.model.ShareItem;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.EventLogger;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.ImageLoader;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.NetworkUtils;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.customview.RandomImageView;
import com.dorvilin.cyjx.market.view.customview.RoundRectImageView;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;
import com.dorvilin.cyjx.market.view.sharescrollview.DefinedScrollView;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareRandomFragment extends LazyFragment implements VisibilityAware{

	List<ShareGroup> randomGroups = new ArrayList<ShareGroup>();
	List<ShareGroup> pendingGroups = new ArrayList<ShareGroup>();
	/**
	 * Set from the size of the list given to the latest showGroups call.
	 */
	private int groupCount = 0;
	/**
	 * Makes onLazyLoad load only once per view; onDestroyView sets it back to true.
	 */
	private boolean needsLoad = true;
	/**
	 * Next page for "byrand" requests. loadFromJson increments it after every parse, even when the
	 * JSON was malformed and the list is empty.
	 */
	int page = 1;
	Context appContext;
	DefinedScrollView scrollView;
	private RelativeLayout emptyLayout;
	private FrameLayout loadingLayout;
	private LinearLayout itemLayout;
	private LayoutInflater inflater;
	LoadingHelper loadingHelper;
	/**
	 * Screen size in dp, filled in onCreateView and used by showGroups for cell margins.
	 */
	private int screenWidthDp;
	private int screenHeightDp;
	/**
	 * Cell width in dp for each of the eight cells, indexed by the cell's tag 0 to 7.
	 */
	private int[] itemWidths = new int[]{60, 45, 60, 55, 45, 60, 45, 60};
	/**
	 * Base top margin in dp for each cell, indexed the same way as itemWidths.
	 */
	private int[] itemTopMargins = new int[]{35, 10, 40, 5, 15, 15, 20, 15};
	private List<LinearLayout> itemLayouts;
	
	/**
	 * Image options for avatars: the same placeholder is shown while loading, for an empty URL and
	 * on failure, and images are cached in memory and on disk as RGB_565.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.share_item_holder)
		.showImageForEmptyUri(R.drawable.share_item_holder)
		.showImageOnFail(R.drawable.share_item_holder)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	/**
	 * True only when the random cache was empty at view creation; showGroups then dismisses the
	 * loading helper.
	 */
	private boolean animationPlayed = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context is kept so that resources stay reachable for statistics and
		// names even when getActivity returns null.
		appContext = activity.getApplicationContext();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.share_timeline_view, null);
		scrollView = (DefinedScrollView) root.findViewById(R.id.share_scroll_view);
		emptyLayout = (RelativeLayout) root.findViewById(R.id.empty_layout);
		loadingLayout = (FrameLayout) root.findViewById(R.id.loading_layout);
		DisplayMetrics dm = new DisplayMetrics();
      	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      	// Pixels are divided by density to get dp. For example, 1080 px at density 3.0 gives 360
      	// dp.
      	screenWidthDp = (int) (dm.widthPixels / dm.density);
      	screenHeightDp = (int) (dm.heightPixels / dm.density);
		loadingHelper = new LoadingHelper(getActivity(), emptyLayout, loadingLayout, new RandomReloadCallback(this));
		String jsonStr = NetworkUtils.getString("cacheShareRandom", "");
		if (TextUtils.isEmpty(jsonStr)) {
			animationPlayed = true;
			EventLogger.log(true, "", "动画开始");
		} else {
			EventLogger.log(true, "", "动画不开始");
			animationPlayed = false;
		}
		return root;
	}
	
	public final void showGroups(List<ShareGroup> shareGroups) {
		// The loading helper is dismissed only when animationPlayed is set.
		if (animationPlayed) {
			loadingHelper.dismiss();
		}
		// groupCount is updated before the activity check, so it changes even when nothing is
		// drawn.
		groupCount = shareGroups.size();
		Activity act = getActivity();
		if (act == null) {
			return;
		}
		inflater = act.getLayoutInflater();
		// 生成每组数据
		for (int i = 0; i < groupCount; i++) {
			ShareGroup shareGroup = shareGroups.get(i);
			View randomGroupView = inflater.inflate(R.layout.share_timeline_item, null);
			// Replaced for each group; it holds only the eight cells of the group being built.
			itemLayouts = new ArrayList<LinearLayout>();
			// 获取cell
			for (int m = 0; m < 8; m++) {
				itemLayouts.add((LinearLayout) randomGroupView.findViewById(m == 0 ? R.id.item_one : 
							1 == m ? R.id.item_two : 2 == m ? R.id.item_three : 3 == m ? R.id.item_four : 
							4 == m ? R.id.item_five : 5 == m ? R.id.item_six : 
							6 == m ? R.id.item_seven : R.id.item_eight));
			}
			// 给每个cell赋值并处理宽度和位置动画
			for (int j = 0; j < itemLayouts.size(); j++) {
				itemLayout = itemLayouts.get(j);
				// The tag is the cell index that later lookups into itemWidths and itemTopMargins
				// rely on.
				itemLayout.setTag(j);
				ViewHolder holder = new ViewHolder(this, (byte) 0);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
				// For example, cell 0 gets itemWidths[0] = 60 dp, converted to pixels.
				int width = FileUtils.dpToPx(getActivity(), itemWidths[(Integer) itemLayout.getTag()]);
				layoutParams.width = width;
				// Cells 4 to 7 on screens taller than 570 dp get extra top margin (height - 570) /
				// 4 and a 10 dp bottom margin. Every cell gets left margin (width - 220) / 5,
				// using integer division. On a 360 x 640 dp screen, the left margin is 28 dp and
				// cell 4's top margin is 15 + 17 = 32 dp.
				if ((Integer) itemLayout.getTag() > 3 && screenHeightDp > 570) {
					layoutParams.setMargins(FileUtils.dpToPx(getActivity(), (screenWidthDp - 220)/5), FileUtils.dpToPx(getActivity(), itemTopMargins[(Integer) itemLayout.getTag()] + (screenHeightDp - 570)/4), 0, FileUtils.dpToPx(getActivity(), 10.0f));
				} else {
					layoutParams.setMargins(FileUtils.dpToPx(getActivity(), (screenWidthDp - 220)/5), FileUtils.dpToPx(getActivity(), itemTopMargins[(Integer) itemLayout.getTag()]), 0, 0);
				}
				holder.itemImage = (RandomImageView) itemLayout.findViewById(R.id.item_image);
				holder.roundImage = (RoundRectImageView) itemLayout.findViewById(R.id.round_rect);
				holder.avatar = (CircleImageView) itemLayout.findViewById(R.id.img_icon);
				// The avatar is a square whose side is the cell width.
				holder.avatar.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
				holder.nameText = (TextView) itemLayout.findViewById(R.id.item_name);
				holder.descText = (TextView) itemLayout.findViewById(R.id.item_desc);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.roundImage.getLayoutParams();
				// The rounded image is two thirds of the cell width in pixels; for example, 180 px
				// becomes 120 px.
				params.width = width * 2 /3;
				// A group with fewer than eight items hides the remaining cells with GONE,
				// although they are still animated below.
				if (shareGroup.size() > j) {
					ShareItem shareItem = (ShareItem) shareGroup.get(j);
					ImageLoader.getInstance().displayImage(shareItem.getImageUrl(), holder.roundImage);
					if (shareItem.getUser().getProfile() == null) {
						// The border color is chosen by the current time in ms modulo 7 and the
						// icon by user id modulo 6, so user 14 gets icon index 2.
						holder.avatar.setBorderColor(Color.parseColor(AppConfig.TAG_COLORS[(int) (System.currentTimeMillis() % 7)]));
						holder.nameText.setText(appContext.getResources().getString(R.string.default_user_prefix) + shareItem.getUser().getUserId());
						holder.avatar.setImageResource(AppConfig.ICON_RES_IDS[shareItem.getUser().getUserId() % 6]);
					} else {
						ImageLoader.getInstance().displayImageWithOptions(shareItem.getUser().getProfile().getAvatarUrl(), holder.avatar, imageOptions);
						holder.nameText.setText(shareItem.getUser().getProfile().getNickname());
						// The profile color must be a string Color.parseColor accepts, such as
						// #RRGGBB, or it throws IllegalArgumentException.
						holder.itemImage.setColor(Color.parseColor(shareItem.getUser().getProfile().getColor()));
						holder.roundImage.setColor(Color.parseColor(shareItem.getUser().getProfile().getColor()));
					}
					holder.descText.setText(shareItem.getContent());
					holder.roundImage.setTag(j);
					holder.roundImage.setOnClickListener(new ImageClickListener(this, shareGroup, shareItem));
					holder.avatar.setTag(j);
					holder.avatar.setOnClickListener(new AvatarClickListener(this, shareItem));
				} else {
					itemLayouts.get(j).setVisibility(View.GONE);
				}
				AnimationSet animationSet;
				// Even cells swing between 5 and -5 degrees over 5 s and bob from -10 to 10 px
				// over 4 s; odd cells use 4 degrees, 4 s and 3 s. Both animations repeat forever,
				// reversing each time.
				if (j % 2 == 0) {
					animationSet = new AnimationSet(false);
					RotateAnimation rotateAnimation = new RotateAnimation(5, -5, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setDuration(5*1000);
					rotateAnimation.setRepeatCount(Animation.INFINITE);
					rotateAnimation.setRepeatMode(Animation.REVERSE);
					TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.ABSOLUTE, -10f,TranslateAnimation.ABSOLUTE, 10f);
					translateAnimation.setDuration(4*1000);
					translateAnimation.setRepeatCount(Animation.INFINITE);
					translateAnimation.setRepeatMode(Animation.REVERSE);
					animationSet.addAnimation(rotateAnimation);
					animationSet.addAnimation(translateAnimation);
				} else {
					animationSet = new AnimationSet(false);
					RotateAnimation rotateAnimation = new RotateAnimation(4, -4, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setDuration(4*1000);
					rotateAnimation.setRepeatCount(Animation.INFINITE);
					rotateAnimation.setRepeatMode(Animation.REVERSE);
					TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.ABSOLUTE, -10f,TranslateAnimation.ABSOLUTE, 10f);
					translateAnimation.setDuration(3*1000);
					translateAnimation.setRepeatCount(Animation.INFINITE);
					translateAnimation.setRepeatMode(Animation.REVERSE);
					animationSet.addAnimation(rotateAnimation);
					animationSet.addAnimation(translateAnimation);
				}
				itemLayout.startAnimation(animationSet);
			}
			// Each group view is appended to the scroll view, so earlier groups stay above the new
			// ones.
			scrollView.addView(randomGroupView);
		}
		// The listeners are set again on every showGroups call, after the groups are added.
		scrollView.setOnRefreshListener(new RandomRefreshListener(this));
		scrollView.setOnLoadMoreListener(new RandomLoadMoreListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		needsLoad = true;
		page = 1;
	}

	public final void loadRandom() {
		int userId = UserSession.getInstance().userId;
		// Uses the current page, which loadFromJson advances after each parse.
		new ShareRequest().requestShareList(userId, "byrand", page, new PageCallback(this));
	}
	
	protected final void loadFromJson(String jsonStr) {
		List<ShareItem> shareItems = new ArrayList<ShareItem>();
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (jsonObj != null) {
			JSONArray jsonArray = jsonObj.optJSONArray("list");
			JSONArray userlist = jsonObj.optJSONArray("userlist");
			// Only a non-null object is parsed; the item and user arrays go to ShareItem.parseList
			// together.
			shareItems.addAll(ShareItem.parseList(jsonArray, userlist));
		}
		page++;
		Message msg = Message.obtain();
		msg.obj = shareItems;
		msg.what = 0;
		dataHandler.sendMessage(msg);
	}
	
	/**
	 * Both handlers are created at construction with this fragment; dataHandler receives the
	 * parsed list from loadFromJson.
	 */
	Handler loadHandler = new LoadHandler(this);
	Handler dataHandler = new DataHandler(this);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onPageShown();
		} else {
			onPageHidden();
		}
	}
	 
	@Override
	public final void onPageShown() {
		//统计 页面显示
		if(appContext != null) {
			Resources resources = appContext.getResources();
			PageStatistics.onPageStart(resources.getString(R.string.page_umeng_random));
		}
	}

	@Override
	public final void onPageHidden() {
		//统计 页面隐藏
		if(appContext != null) {
			Resources resources = appContext.getResources();
			PageStatistics.onPageEnd(resources.getString(R.string.page_umeng_random));
		}
	}
	
	@Override
	protected final void onLazyLoad() {
		if (needsLoad) {
			needsLoad = false;
			// A non-empty random cache is shown without a network request; an empty one triggers
			// loadRandom.
			String jsonStr = NetworkUtils.getString("cacheShareRandom", "");

			if (TextUtils.isEmpty(jsonStr)) {
				loadRandom();
			} else {
				EventLogger.log(true, "", "加载本地数据");
				loadFromJson(jsonStr);
			}
		}
	}

	@Override
	protected final void onLazyPause() {
		
	}
}
