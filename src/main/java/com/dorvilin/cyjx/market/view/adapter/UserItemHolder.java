package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

/**
 * Caches the views of one follow-list row, along with the type and id of the user bound to it.
 * UserClickListener reads both values back from the view tag to choose which screen to open.
 */
final class UserItemHolder {
    TextView countView;
    TextView followView;
    TextView levelView;
    TextView timeView;
    TextView nameView;
    RelativeLayout container;
    CircleImageView avatar;
    TextView titleView;
    ImageView arrowIcon;
    ImageView badge;
    /**
     * A value of 0 sends clicks to PersonalActivity, a value above 0 to StarCenterActivity, and a
     * negative value to neither.
     */
    int type;
    /**
     * Passed as fromuid or uid to the activity opened on click.
     */
    int userId;
    final FollowListAdapter owner;

    /**
     * All views are looked up once from the row, so rebinding a recycled row needs no further
     * searches.
     */
    public UserItemHolder(FollowListAdapter adapter, View view) {
        this.owner = adapter;
        avatar = (CircleImageView)view.findViewById(R.id.avatar_icon);
        nameView = (TextView)view.findViewById(R.id.name_text);
        followView = (TextView)view.findViewById(R.id.follow_count_text);
        countView = (TextView)view.findViewById(R.id.recommend_count_text);
        levelView = (TextView)view.findViewById(R.id.level_text);
        timeView = (TextView)view.findViewById(R.id.time_text);
        container = (RelativeLayout)view.findViewById(R.id.container_layout);
        arrowIcon = (ImageView)view.findViewById(R.id.arrow_icon);
        titleView = (TextView)view.findViewById(R.id.title_text);
        badge = (ImageView)view.findViewById(R.id.star_icon);
    }
}
