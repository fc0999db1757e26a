/*
 * Drives the rows of the personal edit screen from the activity's account and pageSize.
 * onCreateViewHolder picks a layout and holder per row type, and onBindViewHolder fills the
 * avatar, account name, nickname, signature and security level by position. Holders wire their
 * rows to the activity's shared click listener. The signature row hands its text view to
 * TextGravityTask through titleView.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

/**
 * getItemViewType(int) maps a position to a row type, and onCreateViewHolder(ViewGroup, int) builds the holder for that type.
 * Types 1, 4 and 5 change with ykUser.
 */
final class PersonalEditAdapter extends RecyclerView.Adapter<ViewHolder> {
    final PersonalEditActivity activity;
    /**
     * Signature text view from the latest bind of position 3, read later by TextGravityTask; null
     * until that row has been bound once.
     */
    TextView titleView;

    PersonalEditAdapter(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    /**
     * The byte argument is ignored; both constructors give the same adapter.
     */
    PersonalEditAdapter(PersonalEditActivity personalEditActivity, byte unused) {
        this(personalEditActivity);
    }

    /**
     * Rebinds every row, so changed account values and a changed pageSize show.
     */
    final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Count comes straight from the activity's pageSize. Only a value of 3 changes how getItemViewType(int)
        // maps positions.
        return this.activity.pageSize;
    }

    // With three items the security row is skipped, so later positions shift by one
    @Override
    public final int getItemViewType(int position) {
        // Otherwise the type equals the position; for example, position 2 gives type 2, the
        // nickname row inflated from item_personal_item1.
        if (3 == this.activity.pageSize && position >= 4) {
            return position + 1;
        }
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Binding switches on the raw position, not on the value from getItemViewType(int). Positions beyond 4
        // bind nothing.
        switch (position) {
            case 0:
                // Each bind of row 0 replaces the avatar view that the activity holds.
                this.activity.avatarView = (ImageView) holder.itemView.findViewById(R.id.iv_personal_avatar);
                this.activity.imageLoader.displayWithOptions(this.activity.userAccount.avatarUrl, this.activity.avatarView, UMImageLoader.getAvatarOptions());
                return;
            case 1:
                // For an isYk account, type 1 is a DividerViewHolder, so this check skips binding
                // and no account row appears.
                if (holder instanceof ItemViewHolder) {
                    ItemViewHolder editHolder = (ItemViewHolder) holder;
                    editHolder.titleView.setText("账号");
                    // The account row is made non-clickable and its value greyed, so tapping it
                    // never reaches the click listener.
                    editHolder.clickableRow.setClickable(false);
                    TextView valueView = (TextView) editHolder.itemView.findViewById(R.id.tv_personal_value);
                    valueView.setText(this.activity.userAccount.userName);
                    valueView.setTextColor(Color.parseColor("#B3B3B3"));
                    return;
                }
                return;
            case 2:
                ((TextView) holder.itemView.findViewById(R.id.tv_personal_value)).setText(this.activity.userAccount.nickName);
                return;
            case 3:
                this.titleView = (TextView) holder.itemView.findViewById(R.id.tv_sign_title);
                this.titleView.setText(this.activity.userAccount.signature);
                // The gravity is set 200 ms later so the text has been laid out; TextView reports
                // zero lines before layout.
                UIUtils.runDelayed(new TextGravityTask(this), 200);
                return;
            case 4:
                // For an isYk account, type 4 is a divider, so no security level is shown.
                if (holder instanceof GroupViewHolder) {
                    GroupViewHolder securityHolder = (GroupViewHolder) holder;
                    // Security level: high with both email and security answer, medium with one of them
                    String level = "低";
                    // Reads the UserAccount singleton here, not the activity's userAccount that
                    // the other rows use.
                    UserAccount user = UserAccount.getInstance();
                    // For example, an empty email with bindAnswer true enters this branch and
                    // matches the first inner test, giving medium; an empty email with bindAnswer
                    // false stays low.
                    if (TextUtils.isEmpty(user.email) || !user.bindAnswer) {
                        if (user.bindAnswer) {
                            level = "中";
                        } else if (!TextUtils.isEmpty(user.email)) {
                            level = "中";
                        }
                    } else {
                        level = "高";
                    }
                    securityHolder.valueView.setText(level);
                    // Only high is green; medium and low share the red colour.
                    if (level.equals("高")) {
                        securityHolder.valueView.setTextColor(Color.parseColor("#30aa13"));
                        return;
                    } else {
                        securityHolder.valueView.setTextColor(Color.parseColor("#ff6a5d"));
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup v, int type) {
        ViewHolder holder = null;
        View view;
        // Any type outside 0 to 5 leaves holder null, so getItemViewType must stay within that
        // range.
        switch (type) {
            case 0:
                view = View.inflate(v.getContext(), R.layout.item_personal_edit, null);
                // The type handed to ItemViewHolder becomes the row's click tag.
                holder = new ItemViewHolder(this.activity, view, 0);
                break;
            case 1:
                if (this.activity.userAccount.isYk) {
                    // Divider rows are bare Views coloured with content_color, built without
                    // inflating a layout.
                    view = new View(this.activity);
                    view.setBackgroundColor(UIUtils.getColor(R.color.content_color));
                    holder = new DividerViewHolder(this.activity, view);
                    break;
                } else {
                    view = View.inflate(v.getContext(), R.layout.item_personal_item1, null);
                    holder = new ItemViewHolder(this.activity, view, 1);
                    break;
                }
            case 2:
                view = View.inflate(v.getContext(), R.layout.item_personal_item1, null);
                holder = new ItemViewHolder(this.activity, view, 2);
                break;
            case 3:
                view = View.inflate(v.getContext(), R.layout.item_personal_sign, null);
                holder = new ItemViewHolder(this.activity, view, 3);
                break;
            case 4:
                if (this.activity.userAccount.isYk) {
                    view = new View(this.activity);
                    view.setBackgroundColor(UIUtils.getColor(R.color.content_color));
                    holder = new DividerViewHolder(this.activity, view);
                    break;
                } else {
                    view = View.inflate(v.getContext(), R.layout.item_personal_item2, null);
                    holder = new GroupViewHolder(this.activity, view, 4);
                    break;
                }
            case 5:
                if (!this.activity.userAccount.isYk) {
                    view = new View(this.activity);
                    view.setBackgroundColor(UIUtils.getColor(R.color.content_color));
                    holder = new DividerViewHolder(this.activity, view);
                    break;
                } else {
                    view = View.inflate(v.getContext(), R.layout.item_personal_sign2, null);
                    holder = new SignViewHolder(this.activity, view);
                    break;
                }
        }
        return holder;
    }
}
