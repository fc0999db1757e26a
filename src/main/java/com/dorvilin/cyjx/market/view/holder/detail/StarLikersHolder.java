/*
 * Shows a row of liker avatars under a fan review. createView sizes ten equal slots from the
 * screen width and prepares a reusable more button. bindData fills up to nine avatar slots from a
 * user list and appends that button, and each avatar opens its user's profile through
 * LikerClickListener. The more button opens the full likers list for the id passed to setMsgId.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.StarShareDetailDianZanListActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.List;

/**
 * 饭评点赞的Holder
 */
public final class StarLikersHolder extends BaseHolder implements View.OnClickListener {

    private LinearLayout container;
    private List<StarShareDetailBean.UserInfo> users;
    private LinearLayout avatarContainer;
    private int avatarSize;
    private int msgId;
    private UMImageLoader imageLoader;
    private ImageView moreButton;
    private int avatarMargin;
    /**
     * Avatars show default_header while loading, for an empty url and on failure; a 360 px corner
     * radius makes them round.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_header)
            .showImageForEmptyUri(R.drawable.default_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_header)
            .displayer(new RoundedBitmapDisplayer(360))
            .build();

    @Override
    protected View createView() {
        imageLoader = UMImageLoader.getInstance();
        View rootView = View.inflate(UIUtils.getContext(), R.layout.star_comment_likers_items, null);
        avatarContainer = (LinearLayout) rootView.findViewById(R.id.comment_likers_avatar_container);
        container = (LinearLayout) rootView.findViewById(R.id.comment_likers_avatar_container_parent);
        avatarMargin = UIUtils.dpToPx(3);
        // Ten slots share the width. Nine avatars with one left margin each, plus the more button
        // with margins on both sides, make eleven margins. At 3x density on a 1080 px screen this
        // gives (1080 - 84 - 99) / 10 = 89 px per slot.
        avatarSize = (AndroidUtil.getScreenDimension(UIUtils.getContext(), true) - UIUtils.dpToPx(22 + 6) - avatarMargin * 11) / 10;
        // The more button is built once here and reattached on every bind instead of being
        // recreated.
        moreButton = new ImageView(UIUtils.getContext());
        LinearLayout.LayoutParams moreButtonLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        moreButtonLayoutParams.leftMargin = avatarMargin;
        moreButtonLayoutParams.rightMargin = avatarMargin;
        moreButton.setLayoutParams(moreButtonLayoutParams);
        moreButton.setImageResource(R.drawable.star_user_avatar_more);
        moreButton.setOnClickListener(this);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindData(Object data) {
        List<StarShareDetailBean.UserInfo> mUsers = (List<StarShareDetailBean.UserInfo>) data;
        // A null list returns early and leaves the previous avatars on screen; an empty list hides
        // the whole row.
        if (mUsers == null) {
            return;
        }
        users = mUsers;
        if (users == null || users.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Clearing first also detaches the reused more button, because addView throws if the child
        // still has a parent.
        avatarContainer.removeAllViews();
        for (int i = 0; i < users.size(); i++) {
            // Only the first nine users get avatars: 12 users give nine avatars and a visible more
            // button, while 5 users give five avatars and a hidden one.
            if (i < 9) {
                StarShareDetailBean.UserInfo uinfo = users.get(i);
                avatarContainer.addView(createAvatarImage(uinfo.uid, uinfo.avatar));
            }
        }
        // The button shows from nine users up, so exactly nine users also shows it, and it is
        // always added last.
        moreButton.setVisibility(users.size() < 9 ? View.GONE : View.VISIBLE);
        avatarContainer.addView(moreButton);
    }

    private ImageView createAvatarImage(int uid, String url) {
        ImageView avatar = new ImageView(UIUtils.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        // Each avatar gets only a left margin, which matches the margin count used for avatarSize,
        // plus 1 dp of padding inside its border.
        params.leftMargin = avatarMargin;
        avatar.setLayoutParams(params);
        avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        avatar.setBackgroundResource(R.drawable.avatar_border_rec);
        avatar.setPadding(UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1));
        imageLoader.displayImage(url, avatar, imageOptions);
        avatar.setOnClickListener(new LikerClickListener(this, uid));
        return avatar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(UIUtils.getContext(), StarShareDetailDianZanListActivity.class);
        // msgId stays 0 until setMsgId is called.
        intent.putExtra("msgid", msgId);
        intent.putExtra("msgtype", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * 设置id
     */
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
