/*
 * Binds a list of star-area posts to a ListView using two row layouts. Posts of type 0 to 3 show
 * zero to three thumbnails, and types above 3 show a recommended app with a download button plus
 * praise, comment and share actions. getView reuses rows through view holders stored as view tags
 * and builds fresh click listeners on each bind, handing them this adapter so they can reach its
 * context, ListView and shared services. A Handler started in the constructors runs
 * RefreshCallback every second, which rereads the visible recommend rows through
 * bindDownloadState.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.PhotoUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.ThumbImageView;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.animation.ShareDialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 用于星区展示的Adapter.
public final class StarAreaAdapter extends BaseAdapter{
    /**
     * Used to inflate rows and start activities; PraiseClickListener and RefreshCallback cast it
     * to Activity, so it must be one.
     */
    Context context;
    
    public int position;
    
    /**
     * RefreshCallback walks its visible children and reads their tags as holders, so it must be
     * the ListView that shows this adapter.
     */
    ListView listView;
    /**
     * Held by reference, so a caller's changes appear after notifyDataSetChanged; null is treated
     * as an empty list.
     */
    private List<StarAreaListSummary> summaries;
    
    /**
     * Passed to each DownloadButtonListener; it stays empty unless the sourceTag constructor is
     * used.
     */
    String sourceTag = "";

    UMImageLoader imageLoader = UMImageLoader.getInstance();
    
    /**
     * Created on the first praise tap by PraiseClickListener, then reused by every row.
     */
    BusinessRequest praiseService;
    
    /**
     * One dialog helper per adapter, used by the share taps of every row.
     */
    ShareDialogHelper shareHelper = new ShareDialogHelper();
    
    /**
     * Optional; PraiseClickListener reports the row position to it before it opens the comment
     * screen.
     */
    PositionSelectListener commentListener;

    // 每秒刷新可见推荐项的下载状态. 见: RefreshCallback.
    public Handler refreshHandler;

    // 为true时点击头像不跳转. 见: UserAvatarClickListener.
    boolean readOnly = false;
    
    // 缩略图的显示选项.
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder() //
            .showImageOnLoading(R.drawable.bg_default_card).showImageForEmptyUri(R.drawable.bg_default_card).showImageOnFail(R.drawable.bg_default_card) //
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
            .build();

    /**
     * The Handler binds to the Looper of the constructing thread, so the adapter must be built on
     * a Looper thread such as the main thread. RefreshCallback gets this before the fields are
     * set, which is harmless because the first message fires 1000 ms later.
     */
    private StarAreaAdapter(Context context, List<StarAreaListSummary> summaries, ListView listView) {
        refreshHandler = new Handler(new RefreshCallback(this));
        this.context = context;
        this.summaries = summaries;
        this.listView = listView;
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Same setup as the private constructor plus sourceTag; readOnly stays false.
     */
    public StarAreaAdapter(Context context, List<StarAreaListSummary> summaries, ListView listView, String sourceTag) {
        refreshHandler = new Handler(new RefreshCallback(this));
        this.context = context;
        this.summaries = summaries;
        this.listView = listView;
        this.sourceTag = sourceTag;
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Delegates to the private constructor, so sourceTag stays empty.
     */
    public StarAreaAdapter(Context context, List<StarAreaListSummary> summaries, ListView listView, boolean readOnly) {
        this(context, summaries, listView);
        this.readOnly = readOnly;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the ListView requests no rows and getItem's null result
        // is not reached.
        return summaries != null ? summaries.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return summaries != null ? summaries.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Inflates a row only when no recycled view is given, then binds the summary at this position
     * into the holder found in the view tag.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            // The layout follows getItemViewType; together with getViewTypeCount this makes the
            // ListView recycle each row only into a row of the same type, so the tag cast below
            // matches.
            switch (getItemViewType(position)) {
                case 0: {
                    view = LayoutInflater.from(context).inflate(R.layout.star_area_item, parent, false);
                    // Image post holder; actionIcon and shareIcon are bound to the second and
                    // third thumbnails.
                    StarItemViewHolder holder = new StarItemViewHolder(this);
                    holder.moreIcon = (ImageView) view.findViewById(R.id.star_area_item_avatar_more);
                    holder.avatar = (ImageView) view.findViewById(R.id.star_area_item_avatar);
                    holder.nickname = (TextView) view.findViewById(R.id.star_area_item_username);
                    holder.time = (TextView) view.findViewById(R.id.star_area_item_time);
                    holder.divider = view.findViewById(R.id.star_area_item_divider);
                    holder.image = (ImageView) view.findViewById(R.id.star_area_item_image);
                    holder.actionIcon = (ImageView) view.findViewById(R.id.star_area_item_comment);
                    holder.shareIcon = (ImageView) view.findViewById(R.id.star_area_item_share);
                    holder.imageContainer = (LinearLayout) view.findViewById(R.id.star_area_item_images_container);
                    holder.commentContainer = (LinearLayout) view.findViewById(R.id.star_area_item_comment_container);
                    holder.praiseContainer = (LinearLayout) view.findViewById(R.id.star_area_item_praise_container);
                    holder.content = (TextView) view.findViewById(R.id.star_area_item_description);
                    holder.commentCount = (TextView) view.findViewById(R.id.star_area_item_comment_count);
                    holder.praiseCount = (TextView) view.findViewById(R.id.star_area_item_praise_count);
                    holder.transferCount = (TextView) view.findViewById(R.id.star_area_item_transfer_count);
                    holder.bottomBar = view.findViewById(R.id.btn_has_share);
                    holder.menuView = view.findViewById(R.id.view_comment_container);
                    holder.dividerLine = view.findViewById(R.id.view_praise_container);
                    holder.praiseIcon = (ImageView) view.findViewById(R.id.star_area_item_praise_icon);
                    holder.praiseBadge = (TextView) view.findViewById(R.id.star_area_item_praise_badge);
                    view.setTag(holder);
                }
                    break;
                case 1: {
                    view = LayoutInflater.from(context).inflate(R.layout.star_area_recommend_item, parent, false);
                    // Recommend row holder; replyText, viewText and transferCount show the
                    // comment, praise and transfer counts, and hintText is the praise hint that
                    // PraiseClickListener animates.
                    MoodItemViewHolder holder = new MoodItemViewHolder(this);
                    holder.badgeIcon = (ImageView) view.findViewById(R.id.star_area_item_avatar_more);
                    holder.avatar = (ImageView) view.findViewById(R.id.recommend_avatar);
                    holder.nickname = (TextView) view.findViewById(R.id.recommend_nickname);
                    holder.time = (TextView) view.findViewById(R.id.recommend_time);
                    holder.background = view.findViewById(R.id.recommend_background);
                    holder.content = (TextView) view.findViewById(R.id.recommend_content);
                    holder.replyText = (TextView) view.findViewById(R.id.recommend_status);
                    holder.viewText = (TextView) view.findViewById(R.id.recommend_tag);
                    holder.transferCount = (TextView) view.findViewById(R.id.recommend_transfer_count);
                    holder.leftDivider = view.findViewById(R.id.recommend_left_divider);
                    holder.praiseBadge = view.findViewById(R.id.recommend_praise_badge);
                    holder.bottomBar = view.findViewById(R.id.recommend_item_transfer_container);
                    holder.moreIcon = (ImageView) view.findViewById(R.id.recommend_more);
                    holder.hintText = (TextView) view.findViewById(R.id.recommend_praise_count);
                    holder.image = (ImageView) view.findViewById(R.id.banner_item_imageview);
                    holder.titleText = (TextView) view.findViewById(R.id.banner_text_title);
                    holder.subtitleText = (TextView) view.findViewById(R.id.banner_text_subtitle);
                    holder.infoLayout = (RelativeLayout) view.findViewById(R.id.download_info_layout);
                    holder.statusText = (TextView) view.findViewById(R.id.download_speed);
                    holder.tagText = (TextView) view.findViewById(R.id.download_progress);
                    holder.actionButton = (Button) view.findViewById(R.id.banner_download_btn);
                    holder.likeText = (TextView) view.findViewById(R.id.download_like);
                    view.setTag(holder);
                }
                    break;
                default:
                    break;
            }
        }
        // Only views that carry a holder tag are bound.
        if(view.getTag()!=null){
        final StarAreaListSummary summary = (StarAreaListSummary) getItem(position);
        
        // 未登录时使用本地点赞记录.
        if (!UserAccount.getInstance().loggedIn) {
            summary.praised = UserAccount.getInstance().favourDynamicIds.contains(summary.id);
        }

        final OnClickListener onClickListener;
        switch (getItemViewType(position)) {
            case 0: {
                StarItemViewHolder holder = (StarItemViewHolder) view.getTag();
                imageLoader.displayImage(summary.userinfo.avatar, holder.avatar);
                // A non-zero user type shows the extra icon next to the avatar; type 0 hides it.
                if (summary.userinfo.type != 0) {
                    holder.moreIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }

                // The avatar listener checks readOnly itself at click time.
                holder.avatar.setOnClickListener(new UserAvatarClickListener(this, summary));

                holder.nickname.setText(summary.userinfo.nickname);
                // createtime is treated as seconds; multiplying by 1000L gives milliseconds as a
                // long.
                holder.time.setText(formatTime(summary.createtime * 1000L));
                holder.content.setText(summary.title);

                // For these rows summary.type is the number of thumbnails, 0 to 3, and thumbs
                // needs at least that many entries.
                switch (summary.type) {
                    case 0: {
                        // With no images the divider and the whole thumbnail row are hidden, so
                        // the inner slot visibility left over from a recycled row does not show.
                        holder.divider.setVisibility(View.GONE);
                        holder.imageContainer.setVisibility(View.GONE);
                    }
                        break;
                    case 1: {
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.imageContainer.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(summary.thumbs[0], new ThumbImageView(holder.image,
                                200, 200), displayOptions);
                        // INVISIBLE rather than GONE keeps the unused slots' layout space.
                        holder.commentContainer.setVisibility(View.INVISIBLE);
                        holder.praiseContainer.setVisibility(View.INVISIBLE);
                    }
                        break;
                    case 2: {
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.imageContainer.setVisibility(View.VISIBLE);
                        holder.commentContainer.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(summary.thumbs[0], new ThumbImageView(holder.image,
                                200, 200), displayOptions);
                        imageLoader.displayImage(summary.thumbs[1], new ThumbImageView(holder.actionIcon,
                                200, 200), displayOptions);
                        holder.praiseContainer.setVisibility(View.INVISIBLE);
                    }
                        break;
                    case 3: {
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.imageContainer.setVisibility(View.VISIBLE);
                        holder.commentContainer.setVisibility(View.VISIBLE);
                        holder.praiseContainer.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(summary.thumbs[0], new ThumbImageView(holder.image,
                                200, 200), displayOptions);
                        imageLoader.displayImage(summary.thumbs[1], new ThumbImageView(holder.actionIcon,
                                200, 200), displayOptions);
                        imageLoader.displayImage(summary.thumbs[2], new ThumbImageView(holder.shareIcon,
                                200, 200), displayOptions);
                    }
                        break;
                }

                // One listener serves all three thumbnails; PhotoClickListener chooses the start
                // index from the tapped view's id.
                onClickListener = new PhotoClickListener(this, summary);

                holder.image.setOnClickListener(onClickListener);
                holder.actionIcon.setOnClickListener(onClickListener);
                holder.shareIcon.setOnClickListener(onClickListener);

                PhotoUtils.setupPhotoView(holder.image);
                PhotoUtils.setupPhotoView(holder.actionIcon);
                PhotoUtils.setupPhotoView(holder.shareIcon);

                long commentCount = summary.reviewcnt;
                long praiseCount = summary.praisedcnt;
                long transferCount = summary.transferredcnt;

                holder.commentCount.setText(String.valueOf(commentCount));
                holder.praiseCount.setText(String.valueOf(praiseCount));
                holder.transferCount.setText(String.valueOf(transferCount));
                // Praised rows use the praised icon and blue count, others the plain icon and
                // grey; PraiseClickListener applies the same blue after a tap.
                if (summary.praised) {
                    holder.praiseIcon.setImageResource(R.drawable.star_area_praised);
                    holder.praiseCount.setTextColor(Color.parseColor("#3077e3"));
                } else {
                    holder.praiseIcon.setImageResource(R.drawable.star_share_item_praise);
                    holder.praiseCount.setTextColor(Color.parseColor("#737373"));
                }

                // One StarShareClickListener, given the row position and holder, handles all three
                // bottom action views.
                OnClickListener stringListener = new StarShareClickListener(this, summary, position, holder);
                
                holder.bottomBar.setOnClickListener(stringListener);
                holder.menuView.setOnClickListener(stringListener);
                holder.dividerLine.setOnClickListener(stringListener);
                
                }
                break;
            case 1: {
                // Built anew from recdata on every bind and shared by the detail and download
                // listeners.
                AppSummary appInfo = new AppSummary(summary.recdata);

                MoodItemViewHolder holder = (MoodItemViewHolder) view.getTag();
                // Must be set before any refresh: RefreshCallback rebinds the download state from
                // holder.summary, so a recycled row follows the item it now shows.
                holder.summary = summary;
                bindDownloadState(summary, holder);

                holder.avatar.setOnClickListener(new PersonalCenterClickListener(this, summary, position));

                holder.background.setOnClickListener(new AppDetailClickListener2(this, position, appInfo));

                imageLoader.displayImage(summary.userinfo.avatar, holder.avatar);
                if (summary.userinfo.type != 0) {
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeIcon.setVisibility(View.GONE);
                }

                holder.nickname.setText(summary.userinfo.nickname);
                holder.time.setText(formatTime(summary.createtime * 1000L));
                holder.content.setText(summary.title);

                imageLoader.displayWithOptions(summary.recdata.thumb, holder.image,
                        DisplayImageOptionsUtils.getInstance().getOptionsA());

                holder.titleText.setText(summary.recdata.rec_title);
                holder.subtitleText.setText(summary.recdata.rec_brief);

                DownloadCompleteCallback downloadCompleteCallback = new DownloadCompleteCallback(this, holder);
                // Both compatibility flags are computed at bind time: minOsVersion against
                // SplashActivity.sdkInt, and AppsUtil.isCompatible on identifier and versionCode.
                OnClickListener buttonListener = new DownloadButtonListener(this, appInfo, UIUtils.getContext(),
                        appInfo.minOsVersion <= SplashActivity.sdkInt, //
                        AppsUtil.isCompatible(appInfo.identifier, appInfo.versionCode), //
                        null, downloadCompleteCallback, sourceTag, position);
                holder.actionButton.setOnClickListener(buttonListener);

                // Type 4 uses a light background with dark text; type 5 uses white text over a
                // background image or a dark fallback. Other types above 3 skip this block and
                // keep the styles left by the recycled row.
                switch (summary.type) {
                    case 4: {
                        holder.likeText.setVisibility(View.GONE);
                        holder.background.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        holder.titleText.setTextColor(Color.parseColor("#2e2e2e"));
                        holder.subtitleText.setTextColor(Color.parseColor("#737373"));
                        holder.statusText.setTextColor(Color.parseColor("#737373"));
                        holder.tagText.setTextColor(Color.parseColor("#737373"));
                    }
                        break;
                    case 5: {
                        holder.likeText.setVisibility(View.VISIBLE);
                        holder.likeText.setText(summary.recdata.rec_desc);
                        holder.titleText.setTextColor(Color.parseColor("#ffffff"));
                        holder.subtitleText.setTextColor(Color.parseColor("#ffffff"));
                        holder.statusText.setTextColor(Color.parseColor("#ffffff"));
                        holder.tagText.setTextColor(Color.parseColor("#ffffff"));
                        
                        // A null or empty rec_bgpic gets the dark fallback colour; otherwise
                        // BackgroundImageListener is handed the holder to receive the loaded
                        // image.
                        if (summary.recdata.rec_bgpic == null || "".equals(summary.recdata.rec_bgpic)) {
                            holder.background.setBackgroundColor(Color.parseColor("#1C1128"));
                        } else {
                        imageLoader.loadImage(summary.recdata.rec_bgpic, new BackgroundImageListener(this, holder));
                        }
                        
                    }
                        break;
                }

                long commentCount = summary.reviewcnt;
                long praiseCount = summary.praisedcnt;
                long transferCount = summary.transferredcnt;

                holder.replyText.setText(String.valueOf(commentCount));
                holder.viewText.setText(String.valueOf(praiseCount));
                holder.transferCount.setText(String.valueOf(transferCount));
                // Same praised and unpraised icons and colours as the image post rows.
                if (summary.praised) {
                    holder.moreIcon.setImageResource(R.drawable.star_area_praised);
                    holder.viewText.setTextColor(Color.parseColor("#3077e3"));
                } else {
                    holder.moreIcon.setImageResource(R.drawable.star_share_item_praise);
                    holder.viewText.setTextColor(Color.parseColor("#737373"));
                }

                // A new PraiseClickListener per bind, seeded from summary.praised, serves the
                // comment, praise and share targets and tells them apart by view id.
                OnClickListener postListener = new PraiseClickListener(this, summary, position, holder);

                holder.leftDivider.setOnClickListener(postListener);
                holder.praiseBadge.setOnClickListener(postListener);
                holder.bottomBar.setOnClickListener(postListener);
            }
                break;
        }
        }
         return view;
    }
    
    // 将时间戳格式化为相对时间或日期.
    private static String formatTime(long date) {
        // The post time and the current time are formatted alike and split on dots into year,
        // month, day, hour, minute and second, which the loop below parses into ints.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.CHINA);

        String patternStr = "\\.";

        String times = format.format(new Date(date));
        String[] time = times.split(patternStr);
        SimpleDateFormat currentformat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.CHINA);
        String times2 = currentformat.format(new Date(System.currentTimeMillis()));
        String[] time2 = times2.split(patternStr);
        int[] ctime = new int[6];
        int[] currenttime = new int[6];

        for (int i = 0; i < 6; i++) {
            ctime[i] = Integer.parseInt(time[i]);
            currenttime[i] = Integer.parseInt(time2[i]);
        }
        // A post from an earlier year shows its full date.
        if (ctime[0] < currenttime[0]) {
            return DateFormat.format("yyyy年MM月dd日", date).toString();
        } else if (!(ctime[2] == currenttime[2] && ctime[1] == currenttime[1]) && ctime[0] == currenttime[0]) {
            return DateFormat.format("MM月dd日", date).toString();
        } else if ((ctime[0] == currenttime[0] && ctime[1] == currenttime[1]) && ctime[2] == currenttime[2]
                && ctime[3] < currenttime[3]) {
            // Same day and an earlier hour: only the hour fields are subtracted, so a post at
            // 09:50 seen at 10:05 reads 1小时前.
            return (currenttime[3] - ctime[3]) + "小时前";
        } else if ((ctime[0] == currenttime[0] && ctime[1] == currenttime[1]) && ctime[2] == currenttime[2]
                && ctime[3] == currenttime[3]) {
            // Same hour: minute difference, e.g. a post at 10:02 seen at 10:17 reads 15分钟前.
            return (currenttime[4] - ctime[4]) + "分钟前";
        } else {

            // Anything else, such as a post in a later year or a later hour than now, falls back
            // to the full date.
            return DateFormat.format("yyyy年MM月dd日", date).toString();
        }

    }
    
    /**
     * Asks AppsUtil for the download state of the recommended app by identifier and version code,
     * reporting into a new DownloadProgressListener for this holder. getView calls it, and so does
     * RefreshCallback every second for each visible recommend row, so each call allocates one
     * listener.
     */
    final void bindDownloadState(StarAreaListSummary summary, final MoodItemViewHolder holder) {
        String identifier = summary.recdata.identifier;
        int versionCode = summary.recdata.versioncode;

        AppsUtil.DownloadImp imp = new DownloadProgressListener(this, holder);

        AppsUtil.checkDownloadState(identifier, versionCode, imp);
    }
    
    @Override
    public final int getItemViewType(int position) {
        // Types 0 to 3 map to the image post layout (0) and any higher type to the recommend
        // layout (1); e.g. type 2 gives 0 and type 5 gives 1.
        int type = ((StarAreaListSummary) getItem(position)).type;
        return type > 3 ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns.
        return 2;
    }
    
    /**
     * Set to null to stop the position reports; the comment screen still opens.
     */
    public final void setCommentListener(PositionSelectListener commentListener) {
        this.commentListener = commentListener;
    }

}
