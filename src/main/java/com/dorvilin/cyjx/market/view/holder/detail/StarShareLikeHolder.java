/*
 * Shows the row of avatars of users who liked an expert share, plus a more button that opens the
 * full like list. createView sizes the avatars from the screen dimension and builds the more
 * button once. bindData refills the row with at most nine avatars, each with its own
 * AvatarClickListener, and puts the more button last. setMsgId must be called before the more
 * button is tapped, since onClick sends that id.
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
 * 达人分享详情的点赞头像列表Holder
 */
public final class StarShareLikeHolder extends BaseHolder implements View.OnClickListener {
    private LinearLayout container;
    private ImageView moreButton;
    private LinearLayout avatarContainer;
    private UMImageLoader imageLoader;
    private List<StarShareDetailBean.UserInfo> users;
    private int avatarSize;
    private int avatarMargin;
    /**
     * Message id passed to the like list; it is 0 until setMsgId is called.
     */
    private int msgId;

    /**
     * Avatars use one default image for loading, empty and failed URLs, are cached in memory and
     * on disk, and are drawn with a 360 px corner radius, which rounds avatar-sized images fully.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar_smarket)
            .showImageForEmptyUri(R.drawable.default_avatar_smarket)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_avatar_smarket)
            .displayer(new RoundedBitmapDisplayer(360))
            .build();


    @Override
    protected void bindData(Object data) {
        List<StarShareDetailBean.UserInfo> datas = (List<StarShareDetailBean.UserInfo>) data;
        // A null list leaves the row as it was; an empty list hides it.
        if (datas != null) {

            users = datas;
            if (users != null && users.size() != 0) {
                container.setVisibility(View.VISIBLE);
                // Clearing also detaches moreButton from the last bind. A view can have only one
                // parent, so re-adding it while it is still attached would throw.
                avatarContainer.removeAllViews();

                for (int i = 0; i < users.size(); i++) {
                    // Only the first nine users get an avatar, and the more button shows only past
                    // nine; for example, 12 users give 9 avatars and the button.
                    if (i < 9) {
                        StarShareDetailBean.UserInfo user = users.get(i);
                        avatarContainer.addView(newImageView(user.uid, user.avatar));
                    }
                }

                moreButton.setVisibility(users.size() > 9 ? View.VISIBLE : View.GONE);
                avatarContainer.addView(moreButton);

            } else {
                container.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Builds one square avatar of the computed size with a left margin; the 1 dp padding leaves
     * the avatar background visible around the image.
     */
    private ImageView newImageView(int uid, String url) {
        ImageView img = new ImageView(UIUtils.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        params.leftMargin = avatarMargin;
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setBackgroundResource(R.drawable.avatar);
        img.setPadding(UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1));
        imageLoader.displayImage(url, img, displayOptions);
        img.setOnClickListener(new AvatarClickListener(this, uid));
        return img;
    }

    @Override
    protected View createView() {
        imageLoader = UMImageLoader.getInstance();
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_subject_detail_subject_like, null);
        avatarContainer = (LinearLayout) view.findViewById(R.id.subject_like_container);
        container = (LinearLayout) view.findViewById(R.id.subject_like);

        avatarMargin = UIUtils.dpToPx(3);
        int screenWidth = AndroidUtil.getScreenDimension(UIUtils.getContext(), true);
        // Ten square slots share the dimension: nine avatars plus the more button, with eleven
        // margins and 14 dp of outer space. For 1080 px at density 3, this is (1080 - 42 - 99) /
        // 10 = 93 px.
        avatarSize = (screenWidth - UIUtils.dpToPx(14) - avatarMargin * 11) / 10;

        moreButton = new ImageView(UIUtils.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        params.leftMargin = avatarMargin;
        // Only the more button also gets a right margin, which is the eleventh margin in the size
        // calculation.
        params.rightMargin = avatarMargin;
        moreButton.setLayoutParams(params);
        moreButton.setImageResource(R.drawable.avatar_more);
        moreButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // msgtype 2 is sent together with the id from setMsgId; the new-task flag is set because
        // the start goes through UIUtils.getContext().
        Intent intent = new Intent(UIUtils.getContext(), StarShareDetailDianZanListActivity.class);
        intent.putExtra("msgid", msgId);
        intent.putExtra("msgtype", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
