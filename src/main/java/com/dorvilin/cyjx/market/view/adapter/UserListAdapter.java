/*
 * Lists RatingUser rows, each with a rounded avatar, a badge that depends on the ding flag, a
 * nickname, a signature and an info line of three counts whose digits are recoloured. Holders are
 * stored in each row's tag and reused. Avatar clicks open that user's page through
 * UserOpenListener.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.RatingUser;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserListAdapter extends BaseAdapter {

    Context context;
    private List<RatingUser> items;

    public UserListAdapter(Context context, List<RatingUser> items) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        int count;
        // A null list counts as empty, so the list shows no rows instead of failing.
        if(this.items != null) {
            count = this.items.size();
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * No row object is returned, so callers cannot fetch users through getItem.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(this.context, R.layout.user_list_view_item, null);
            convertView.setTag(new UserListHolder(this, convertView));
        }

        UserListHolder holder = (UserListHolder)convertView.getTag();
        RatingUser user = this.items.get(position);
        UMImageLoader.getInstance().displayImage(user.avatar, holder.avatar, UMImageLoader.getRoundedOptions());
        if(user.ding) {
            holder.badge.setImageResource(R.drawable.icon_recommend_d);
        } else {
            holder.badge.setImageResource(R.drawable.icon_recommend_normal);
        }

        holder.nameView.setText(user.nickname);
        // The three counts are joined with two spaces between groups.
        String info = "\u5173\u6ce8" + user.attentionCnt + "  " + "\u7c89\u4e1d" + user.followerCnt + "  " + "\u8f6f\u4ef6" + user.appCnt;
        SpannableString spannable = new SpannableString(info);
        // Example: with counts 12, 3 and 7, the digit runs "12", "3" and "7" each get the colour
        // span.
        Matcher matcher = Pattern.compile("\\d+").matcher(info);

        // highlight the numbers in the info line
        while(matcher.find()) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour covers exactly the
            // matched digits.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#595959")), matcher.start(), matcher.end(), 33);
        }

        holder.infoView.setText(spannable);
        holder.softwareView.setText(user.signature);
        // A new listener on each bind keeps a recycled row opening the user it now shows.
        holder.avatar.setOnClickListener(new UserOpenListener(this, user));
        return convertView;
    }

}
