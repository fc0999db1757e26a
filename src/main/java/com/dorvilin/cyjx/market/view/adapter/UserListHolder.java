/*
 * Holds the avatar, badge and three text views of a user_list_view_item row, found once by id so
 * UserListAdapter can rebind recycled rows directly.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

final class UserListHolder {

    ImageView avatar;
    ImageView badge;
    TextView nameView;
    TextView infoView;
    TextView softwareView;
    final UserListAdapter adapter;

    /**
     * The ids must exist in the given row, or the matching field stays null and binding it fails.
     */
    public UserListHolder(UserListAdapter adapter, View view) {
        this.adapter = adapter;
        this.avatar = (ImageView)view.findViewById(R.id.avatar_image);
        this.badge = (ImageView)view.findViewById(R.id.recommend_image);
        this.nameView = (TextView)view.findViewById(R.id.user_list_name_text);
        this.infoView = (TextView)view.findViewById(R.id.info_text);
        this.softwareView = (TextView)view.findViewById(R.id.software_text);
    }
}
