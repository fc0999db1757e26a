/*
 * Builds the personal menu list, one row per label, with one plain row and icon rows around it.
 * Whether the profile is a UserAccount picks the labels, the icon table and headerOffset, and the
 * plain row sits at headerOffset+3. Rows above the plain row show up to four user avatars from the
 * attention or fans list. Rows below it show app thumbnails, capped by a limit that depends on the
 * viewer's relation to the profile. Every thumbnail is tagged with its model and sends clicks to
 * one shared PersonalItemClickListener.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.ThumbImageView;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

public final class PersonalMenuAdapter extends BaseAdapter {

    /**
     * This context inflates rows and starts activities from the click listener.
     */
    Context context;
    DisplayImageOptions imageOptions;
    /**
     * Sent as the fromWherePager extra when an app thumbnail is clicked.
     */
    String title;
    private UserProfile userInfo;
    private boolean isSelf;
    private int[] counts;
    /**
     * Row icons when viewing one's own profile, indexed by row position.
     */
    private int[] iconResIds;
    /**
     * Row icons when viewing another user's profile, indexed by row position.
     */
    private int[] iconResIdsAlt;
    private LayoutInflater inflater;
    private String[] labels;
    /**
     * Set to -1 for one's own profile and 0 otherwise, so the plain row falls at position 2 or 3;
     * the list choices below are written relative to it.
     */
    public int headerOffset;
    private final int TYPE_ICONS;
    private final int TYPE_PLAIN;
    /**
     * One listener instance serves every thumbnail, because it decides what to open from each
     * view's tag.
     */
    private PersonalItemClickListener clickListener;

    public PersonalMenuAdapter(Context context, int[] counts, UserProfile userInfo) {
        this.TYPE_ICONS = 0;
        this.TYPE_PLAIN = 1;
        this.title = "个人中心";
        this.iconResIds = new int[]{R.drawable.person_app_favorite_icon, R.drawable.person_app_download_icon, R.drawable.person_app_installed_icon, R.drawable.person_app_share_icon, R.drawable.person_app_comment_icon, R.drawable.person_download_history_icon};
        this.iconResIdsAlt = new int[]{R.drawable.person_follower_icon, R.drawable.person_app_favorite_icon, R.drawable.person_app_download_icon, R.drawable.person_app_installed_icon, R.drawable.person_app_share_icon, R.drawable.person_app_comment_icon, R.drawable.person_download_history_icon, R.drawable.person_app_installed_icon};
        this.clickListener = new PersonalItemClickListener(this);
        // Avatars show avatar_default_small while loading, for an empty URL and on failure, are
        // cached in memory and on disk, and are drawn rounded with radius 360.
        this.imageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.avatar_default_small).showImageForEmptyUri(R.drawable.avatar_default_small).cacheInMemory(true).cacheOnDisk(true).showImageOnFail(R.drawable.avatar_default_small).displayer(new RoundedBitmapDisplayer(360)).build();
        this.context = context;
        this.counts = counts;
        this.inflater = LayoutInflater.from(context);
        this.userInfo = userInfo;
        // A UserAccount instance marks the profile as one's own; getCount then follows the length
        // of the chosen labels array.
        if(userInfo instanceof UserAccount) {
            this.isSelf = true;
            this.headerOffset=-1;
            this.labels = context.getResources().getStringArray(R.array.personal_labels);
        } else {
            this.isSelf = false;
            this.headerOffset=0;
            this.labels = context.getResources().getStringArray(R.array.anotherperson_labels);
        }

    }

    public final int getCount() {
        return this.labels.length;
    }

    public final Object getItem(int position) {
        return this.labels[position];
    }

    public final long getItemId(int position) {
        return (long)position;
    }

    /**
     * Two types let the ListView recycle plain and icon rows separately, so a recycled view's tag
     * always matches its row type.
     */
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Example: for one's own profile only position 2 gets type 1; for another user's profile only
     * position 3 does; every other row gets type 0.
     */
    public final int getItemViewType(int position) {
        byte viewType;
        if(!this.isSelf) {
            if(position == 3) {
                viewType = 1;
            } else {
                viewType = 0;
            }
        } else if(position == headerOffset+3) {
            viewType = 1;
        } else {
            viewType = 0;
        }

        return viewType;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        if(convertView == null) {
            switch(this.getItemViewType(position)) {
                case 0:
                    // Inflating into a new LinearLayout with attach true returns that
                    // LinearLayout, so convertView is a wrapper around the row layout.
                    convertView = this.inflater.inflate(R.layout.my_list_item, new LinearLayout(this.context), true);
                    holder = new MenuItemIconsHolder(this, convertView);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.my_list_item_plain, new LinearLayout(this.context), true);
                    // Plain rows get no holder and no tag, so every binding step below skips them.
                    holder = null;
                    break;
                default:
                    holder = null;
                    break;
            }

            if(holder != null) {
                convertView.setTag(holder);
            }
        } else {
            // A recycled plain row gives a null tag here, which keeps it unbound as well.
            holder = (MenuItemHolder)convertView.getTag();
        }

        if(holder instanceof MenuItemIconsHolder) {
            // The divider is hidden only on the row just above the plain row: position 1 on one's
            // own profile and position 2 on another user's.
            if(position+1 == headerOffset+3) {
                ((MenuItemIconsHolder)holder).divider.setVisibility(View.GONE);
            } else {
                ((MenuItemIconsHolder)holder).divider.setVisibility(View.VISIBLE);
            }
        }

        // The position test also excludes the plain row, whose index is headerOffset+3.
        if(holder != null && headerOffset+3 != position) {
            List list;
            if(this.isSelf) {
                holder.icon.setImageResource(this.iconResIds[position]);
            } else {
                holder.icon.setImageResource(this.iconResIdsAlt[position]);
            }

            holder.titleView.setText(this.labels[position]);
            // Example: a count of 5 shows " 5", while 0 or a negative count shows a single space.
            if(this.counts[position] <= 0) {
                holder.countView.setText(" ");
            } else {
                holder.countView.setText(" " + this.counts[position]);
            }

            if(holder instanceof MenuItemIconsHolder) {
                if(position > headerOffset+3) {
                    MenuItemIconsHolder iconsHolder = (MenuItemIconsHolder)holder;
                    list = new ArrayList<>();
                    // thumbnail limit depends on the viewer's relation to the user and on permission settings
                    byte maxThumbs = 4;
                    // Outside a PersonalActivity the limit stays at 4.
                    if(this.context instanceof PersonalActivity) {
                        boolean fansPermissions = SettingInfo.getInstance().fansPermissions;
                        boolean bindAnswer = this.userInfo.report.visibleOnlyFans;
                        int myUid = UserAccount.getInstance().uid;
                        int userUid = this.userInfo.uid;
                        boolean hasAttentioned = this.userInfo.hasAttentioned;
                        // The limit drops to 3 only when the viewer is another user who does not
                        // follow this profile and either the profile's visibleOnlyFans or the
                        // fansPermissions setting is true; every other case keeps 4.
                        if(myUid == userUid) {
                            maxThumbs = 4;
                        } else if(hasAttentioned) {
                            maxThumbs = 4;
                        } else if(bindAnswer) {
                            maxThumbs = 3;
                        } else if(fansPermissions) {
                            if(myUid != userUid) {
                                maxThumbs = 3;
                            } else {
                                maxThumbs = 4;
                            }
                        } else {
                            maxThumbs = 4;
                        }
                    }

                    int thumbLimit = maxThumbs;
                    // A uid of 0 gives a null list, so all four slots stay hidden.
                    if(this.userInfo.uid != 0) {
                        // Example: on one's own profile, position 3 shows favList, 4 downloadList
                        // and 5 installList, and 6 gets null; on another user's profile these are
                        // positions 4 to 7. Any other row keeps an empty list and shows no
                        // thumbnails.
                        if(position == headerOffset+4) {
                            list.addAll(this.userInfo.favList);
                        } else if(position == headerOffset+5) {
                            list.addAll(this.userInfo.downloadList);
                        } else if(position == headerOffset+0) {
                            list.addAll(this.userInfo.sharedList);
                        } else if(position == headerOffset+6) {
                            list.addAll(this.userInfo.installList);
                        } else if(position == headerOffset+7) {
                            list = null;
                        }
                    } else {
                        list = null;
                    }

                    this.bindAppThumbs(list, iconsHolder, thumbLimit);
                } else if(position <= headerOffset+3) {
                    MenuItemIconsHolder avatarsHolder = (MenuItemIconsHolder)holder;
                    list = new ArrayList<>();
                    if(this.userInfo.uid != 0) {
                        // Example: on one's own profile, positions 0 and 1 map to 1 and 2, the
                        // attention and fans lists; on another user's profile, positions 1 and 2
                        // do, and position 0 keeps an empty list with no avatars.
                        switch(position-headerOffset) {
                            case 1:
                                list.addAll(this.userInfo.attentionList);
                                break;
                            case 2:
                                list.addAll(this.userInfo.fansList);
                        }
                    } else {
                        list = null;
                    }

                    // The raw list is cast unchecked; it holds only elements of the attention or
                    // fans list, or is null.
                    this.bindUserAvatars((List<UserBase>)list, avatarsHolder);
                }
            }
        }

        return convertView;
    }

    private void bindUserAvatars(List<UserBase> users, MenuItemIconsHolder holder) {
        // Every slot is hidden first, so a recycled row never keeps avatars from an earlier bind.
        for(int i = 0; i < 4; ++i) {
            holder.icons[i].setVisibility(View.GONE);
        }

        if(users != null) {
            int count = users.size();
            // Example: six users show four avatars; two users show slots 0 and 1 and leave 2 and 3
            // hidden.
            if(count > 4) {
                count = 4;
            }

            for(int i = 0; i < count; ++i) {
                // Avatars get the icon_container background and 1 dp padding on each side.
                holder.icons[i].setBackgroundResource(R.drawable.icon_container);
                holder.icons[i].setPadding(UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1), UIUtils.dpToPx(1));
                UMImageLoader.getInstance().displayImage(users.get(i).avatarUrl, holder.icons[i], this.imageOptions);
                // The UserBase tag sends clicks on this avatar to the user branch of
                // PersonalItemClickListener.
                holder.icons[i].setTag(users.get(i));
                holder.icons[i].setOnClickListener(this.clickListener);
                holder.icons[i].setVisibility(View.VISIBLE);
            }
        }

    }

    private void bindAppThumbs(List<AppSummary> apps, MenuItemIconsHolder holder, int limit) {
        // Hiding all four slots first clears thumbnails or avatars left by an earlier bind of a
        // recycled row.
        for(int i = 0; i < 4; ++i) {
            holder.icons[i].setVisibility(View.GONE);
        }

        if(apps != null) {
            int size = apps.size();
            byte count;
            // Example: five apps with a limit of 3 show three thumbnails; two apps with a limit of
            // 4 show two.
            if(size > limit) {
                count = (byte)limit;
            } else {
                count = (byte)size;
            }

            for(int i = 0; i < count; ++i) {
                // A transparent background replaces any avatar frame this slot may carry from a
                // recycled avatar row.
                holder.icons[i].setBackgroundColor(0);
                UMImageLoader.getInstance().displayImage(apps.get(i).thumb, new ThumbImageView(holder.icons[i], 100, 100));
                // The AppSummary tag sends clicks on this thumbnail to the app-detail branch of
                // PersonalItemClickListener.
                holder.icons[i].setTag(apps.get(i));
                holder.icons[i].setOnClickListener(this.clickListener);
                holder.icons[i].setVisibility(View.VISIBLE);
            }
        }

    }

}
