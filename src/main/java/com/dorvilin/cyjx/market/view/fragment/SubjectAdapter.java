/*
 * Binds TopicInfo rows into subject_item views, drawing the cover, title, praise count, a praised
 * or unpraised icon and, when the topic has review content, a footer with the reviewer's nickname,
 * device model and avatar. Praise state is shared with the owning fragment through its
 * readSubjectIds set. getView reads that set to pick the icon. praise() adds the tapped topic's id
 * to it, then animates the icon and sends a PraiseRequest. Guests (userId 0) also record the id in
 * UserAccount's favourSubjectIds. Each bind creates new click listeners that hold this adapter,
 * the row's position and its item.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PraiseRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

final class SubjectAdapter extends BaseAdapter {

	/**
	 * Owning fragment; its readSubjectIds set is the shared record of praised topic ids that
	 * getView reads and praise adds to.
	 */
	final SubjectFragment fragment;
	/**
	 * Checked first in praise: while true, a tap only shows the already-praised toast.
	 * setPraiseInProgress sets it from outside the adapter.
	 */
	boolean praised = false;
	Context context;
	List<TopicInfo> items;
	/**
	 * Used only for review avatars; covers use UMImageLoader.getDisplayOptions(). The blank
	 * placeholder shows while loading, for an empty URI and on failure, and RGB_565 uses 2 bytes
	 * per pixel instead of ARGB_8888's 4.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.subject_blank).showImageForEmptyUri(R.drawable.subject_blank)
			.showImageOnFail(R.drawable.subject_blank).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	UMImageLoader imageLoader = UMImageLoader.getInstance();

	Animation inAnimation;
	Animation outAnimation;

	/**
	 * Read once in the constructor from UserAccount; praise treats a userId of 0 as a guest.
	 */
	String userToken;
	int userId;

	/**
	 * Static entry point that forwards to praise with the given holder and position.
	 */
	static void togglePraise(SubjectAdapter adapter, PraiseViewHolder viewHolder, int position) {
		adapter.praise(viewHolder, position);
	}

	static void setPraiseInProgress(SubjectAdapter adapter, boolean inProgress) {
		adapter.praised = inProgress;
	}

	/**
	 * Handles a tap on the praise button of the item at the given position.
	 */
	void praise(PraiseViewHolder viewHolder, int position) {
		// The in-progress flag is tested before the set lookup. Both cases show the same toast,
		// but only the second repaints the icon as praised.
		if (praised) {
			ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(10));
		} else if (fragment.readSubjectIds != null
				&& fragment.readSubjectIds.contains(items.get(position).topicId)) {
			ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(10));
			praised = false;
			viewHolder.praiseImage.setImageResource(R.drawable.subject_detail_praise_after);
		} else {
			// New praise: the id goes into readSubjectIds here, so a second tap on this row takes
			// the branch above, and getView draws the row as praised when it is bound again.
			int topicId = items.get(position).topicId;
			fragment.readSubjectIds.add(Integer.valueOf(topicId));
			praised = true;
			praised = false;
			fragment.readSubjectIds.add(Integer.valueOf(items.get(position).topicId));
			viewHolder.praiseImage.setImageResource(R.drawable.subject_detail_praise_after);
			// The out animation starts now, and PraiseAnimationTask runs 100 ms later with the
			// same holder and position.
			viewHolder.praiseImage.startAnimation(outAnimation);
			UIUtils.runDelayed(new PraiseAnimationTask(this, viewHolder, position), 100);
			// guests keep their praises locally
			if (userId == 0) {
				// SubjectDataCallback merges favourSubjectIds into readSubjectIds when the user is
				// not logged in, so a guest's praises are kept across reloads.
				UserAccount.getInstance().favourSubjectIds.add(topicId);
				praised = false;
			}
			// The request is sent for guests as well. It uses UserAccount's current uid and the
			// token captured at construction, and OverlayHideCallback receives the result.
			new PraiseRequest().praise(UserAccount.getInstance().uid, userToken, topicId,
					new OverlayHideCallback(this));
		}
	}

	public SubjectAdapter(SubjectFragment subjectFragment,Context context,
			List<TopicInfo> items) {
		super();
		fragment = subjectFragment;
		this.context = context;
		this.items = items;
		inAnimation = AnimationUtils.loadAnimation(context,
				R.anim.zoom_in_short);
		outAnimation = AnimationUtils.loadAnimation(context,
				R.anim.zoom_out_short);
		userId = UserAccount.getInstance().uid;
		userToken = UserAccount.getInstance().accessKey;
	};

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicInfo item = items.get(position);
		PraiseViewHolder viewHolder = null;
		// View-holder reuse: a recycled row keeps its old state, so each branch below must set
		// every view it touches.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subject_item, parent, false);
			viewHolder = new PraiseViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PraiseViewHolder) convertView.getTag();
		}

		imageLoader.displayWithOptions(item.picUrl, viewHolder.cover,
				UMImageLoader.getDisplayOptions());
		// Listeners are rebuilt on each bind so they capture this row's position and item, not
		// those of the row the view last showed.
		viewHolder.cover.setOnClickListener(new SubjectDetailClickListener(this, position, item));

		viewHolder.titleView.setText(item.title);
		// Negative counts render as 0: -3 gives "0", while 12 gives "12".
		if (item.praiseCount < 0) {
			viewHolder.praiseCount.setText("0");
		} else {
			viewHolder.praiseCount.setText(item.praiseCount + "");
		}

		if (fragment.readSubjectIds.contains(items.get(position).topicId)) {
			viewHolder.praiseImage.setImageResource(R.drawable.praised_icon);
			viewHolder.praiseCount.setTextColor(context.getResources()
					.getColor(R.color.praised));
		} else {
			viewHolder.praiseImage
					.setImageResource(R.drawable.home_praise_icon);
			viewHolder.praiseCount.setTextColor(context.getResources()
					.getColor(R.color.title_font_color_gray));
		}
		
		// A recycled row may still be running the float animation for another item; stopping and
		// hiding it keeps that animation off this row.
		viewHolder.floatText.clearAnimation();
		viewHolder.floatText.setVisibility(View.INVISIBLE);
		
		viewHolder.praiseImage.setOnClickListener(new LoginGuardClickListener(this, viewHolder, position));

		// SubjectDataCallback stores the review content in subtitle, the nickname in link, the
		// device model in shareUrl and the avatar URL in description. With no review content, both
		// the tag and the footer are hidden.
		if (TextUtils.isEmpty(item.subtitle)) {
			viewHolder.tagView.setVisibility(View.GONE);
			viewHolder.footer.setVisibility(View.GONE);
		} else {
			viewHolder.tagView.setVisibility(View.VISIBLE);
			viewHolder.footer.setVisibility(View.VISIBLE);
			
			viewHolder.nameView.setText(item.subtitle);

			// An empty nickname shows the literal 游客 (guest), and the avatar gets a toast
			// listener; otherwise the avatar opens the profile.
			if (TextUtils.isEmpty(item.link)) {
				viewHolder.timeView.setText("游客");
				viewHolder.avatar.setOnClickListener(new ToastClickListener(this));
			} else {
				viewHolder.timeView.setText(item.link);
				viewHolder.avatar.setOnClickListener(new OpenProfileClickListener(this, item));
			}
			viewHolder.tipView.setText("(" + item.shareUrl + ")");

			if (!TextUtils.isEmpty(item.description)) {
				imageLoader.displayWithOptions(item.description,
						viewHolder.avatar, options);
			} else {
				viewHolder.avatar
						.setImageResource(R.drawable.normal_icon_user);
			}
			
			viewHolder.footer.setOnClickListener(new OpenCommentsClickListener(this, item));
		}
		
		return convertView;
	}
}
