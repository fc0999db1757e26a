/*
 * View holder for the row of avatars of users who praised a star share. bindData fills the row
 * from the bean's praised list, showing at most 8 avatars and appending the more button once the
 * list has 8 or more entries. addLiker inserts the current user's avatar after a successful
 * praise. Each avatar opens that user's page through LikerClickListener, and the more button opens
 * the full likers list.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.StarShareDetailDianZanListActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.List;

/**
 * 点赞用户头像列表
 */
public final class StarShareLikersHolder extends BaseHolder implements View.OnClickListener {

	private LinearLayout likersLayout;            // 布局
	private LinearLayout avatarContainer;        // 点赞头像列表
	private ImageView moreButton;                        // 查看更多点赞用户按钮
	private List<StarShareDetailBean.UserInfo> praisedUsers;            // 点赞人列表
	/**
	 * Assigned in bindData; createAvatarView, and so addLiker, need bindData to have run first.
	 */
	private UMImageLoader imageLoader;
	/**
	 * Round avatars, with the default avatar shown while loading, for an empty URI and on failure,
	 * and cached in memory and on disk.
	 */
	DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder() // 点赞用户头像option
			.showImageOnLoading(R.drawable.ic_default_avatar).showImageForEmptyUri(R.drawable.ic_default_avatar).cacheInMemory(true).cacheOnDisk(true)
			.showImageOnFail(R.drawable.ic_default_avatar).displayer(new RoundedBitmapDisplayer(360)).build();

	@Override
	protected void bindData(Object obj) {
		praisedUsers = ((StarShareDetailBean) obj).praised;
		imageLoader = UMImageLoader.getInstance();
		// A missing or empty list hides the whole row.
		if (praisedUsers == null || praisedUsers.size() == 0) {
			likersLayout.setVisibility(View.GONE);
		} else {
			likersLayout.setVisibility(View.VISIBLE);
			// Clearing first stops a rebind from stacking avatars on top of the old ones.
			avatarContainer.removeAllViews();
			for (int i = 0; i < praisedUsers.size(); i++) {
				// The loop walks the whole list but adds views only for indices 0 to 7, so 12
				// users give 8 avatars.
				if (i < 8) {
					StarShareDetailBean.UserInfo user = praisedUsers.get(i);
					avatarContainer.addView(createAvatarView(user.uid, user.avatar));
				}
			}

			// For example, 8 users show 8 avatars plus the more button, while 7 users show 7
			// avatars and no button.
			if (praisedUsers.size() >= 8) {
				avatarContainer.addView(moreButton);
				moreButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected View createView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.star_share_like_list, null);
		avatarContainer = (LinearLayout) view.findViewById(R.id.avatar_container);
		likersLayout = (LinearLayout) view.findViewById(R.id.action_layout);
		moreButton = (ImageView) view.findViewById(R.id.more_like_members);
		moreButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// 跳转到更多点赞列表
		Intent intent = new Intent(UIUtils.getContext(), StarShareDetailDianZanListActivity.class);
		intent.putExtra("msgid", ((StarShareDetailBean) data).msginfo.id);
		intent.putExtra("msgtype", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UIUtils.getContext().startActivity(intent);
	}

	/**
	 * 添加自己的头像到点赞列表中
	 */
	public void addLiker(int uid, String avatar) {
		// Shown even if bindData had hidden the row for an empty list.
		likersLayout.setVisibility(View.VISIBLE);

		// The child count includes the more button. For example, 8 avatars plus the button reach 9
		// and block the insert, while 8 avatars alone allow a ninth.
		if (avatarContainer.getChildCount() < 9) {
			// A guest's avatar goes to the end of the row; a signed-in user's goes to the front.
			if (!UserAccount.getInstance().loggedIn) {
				avatarContainer.addView(createAvatarView(uid, avatar));
			} else {
				avatarContainer.addView(createAvatarView(uid, avatar), 0);
			}
			// The more button is appended here only when the bound list already held 9 or more
			// users.
			if (praisedUsers != null && praisedUsers.size() >= 9) {
				avatarContainer.addView(moreButton);
				moreButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 创建点赞用户头像
	 */
	private ImageView createAvatarView(int uid, String avatar) {
		// A 32 dp square with a 4 dp left margin and 1 dp padding inside the border background.
		ImageView avatarView = new ImageView(UIUtils.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dpToPx(32), UIUtils.dpToPx(32));
		lp.leftMargin = UIUtils.dpToPx(4);
		avatarView.setLayoutParams(lp);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		avatarView.setBackgroundResource(R.drawable.ad_border);
		avatarView.setPadding(UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1));
		imageLoader.displayImage(avatar, avatarView, avatarOptions);
		// Tapping the avatar opens that user's page.
		avatarView.setOnClickListener(new LikerClickListener(this, uid));
		return avatarView;
	}
}
