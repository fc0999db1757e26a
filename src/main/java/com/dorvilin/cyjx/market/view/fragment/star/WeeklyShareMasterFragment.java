/*
 * Shows up to five users from the serializable userlist argument in five fixed slots, each with an
 * avatar loaded through UMImageLoader and a nickname. Slot views, avatars and names are held in
 * parallel arrays indexed by slot, so slot i shows users.get(i). Clicking a slot builds an intent
 * from that user: type 0 opens PersonalActivity, and any other type opens StarCenterActivity.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.MasterUser;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.StarCenterActivity;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.List;

public class WeeklyShareMasterFragment extends HYBaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * These are parallel arrays for the five slots; index i of each belongs to the same user.
     */
    private View[] itemViews = new View[5];
    private ImageView[] avatarViews = new ImageView[5];
    private TextView[] nameViews = new TextView[5];
    /**
     * Stays null when the arguments are absent, which onClick treats like an empty list.
     */
    List<MasterUser> users = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against container without being attached, as a fragment view must
        // be.
        rootView = inflater.inflate(R.layout.fragment_weekly_master, container, false);
        itemViews[0] = rootView.findViewById(R.id.item_weekly_master_1);
        itemViews[1] = rootView.findViewById(R.id.item_weekly_master_2);
        itemViews[2] = rootView.findViewById(R.id.item_weekly_master_3);
        itemViews[3] = rootView.findViewById(R.id.item_weekly_master_4);
        itemViews[4] = rootView.findViewById(R.id.item_weekly_master_5);
        itemViews[0].setOnClickListener(this);
        itemViews[1].setOnClickListener(this);
        itemViews[2].setOnClickListener(this);
        itemViews[3].setOnClickListener(this);
        itemViews[4].setOnClickListener(this);
        avatarViews[0] = (ImageView) rootView.findViewById(R.id.image_weekly_master_avatar_1);
        avatarViews[1] = (ImageView) rootView.findViewById(R.id.image_weekly_master_avatar_2);
        avatarViews[2] = (ImageView) rootView.findViewById(R.id.image_weekly_master_avatar_3);
        avatarViews[3] = (ImageView) rootView.findViewById(R.id.image_weekly_master_avatar_4);
        avatarViews[4] = (ImageView) rootView.findViewById(R.id.image_weekly_master_avatar_5);
        nameViews[0] = (TextView) rootView.findViewById(R.id.text_weekly_master_name_1);
        nameViews[1] = (TextView) rootView.findViewById(R.id.text_weekly_master_name_2);
        nameViews[2] = (TextView) rootView.findViewById(R.id.text_weekly_master_name_3);
        nameViews[3] = (TextView) rootView.findViewById(R.id.text_weekly_master_name_4);
        nameViews[4] = (TextView) rootView.findViewById(R.id.text_weekly_master_name_5);
        UMImageLoader loader = UMImageLoader.getInstance();
        // Every loading, empty-URI and failure state shows the default avatar. Images are cached
        // in memory and on disk, decoded as RGB_565 with integer-factor subsampling, and faded in
        // over 1000ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_avatar).showImageForEmptyUri(R.drawable.icon_default_avatar)
                .showImageOnFail(R.drawable.icon_default_avatar).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000)).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        Bundle bundle = getArguments();
        if (bundle != null) {
            users = (List<MasterUser>) bundle.getSerializable("userlist");
        }
        if (users != null) {
            // Slots are indexed directly by list position, so the list must hold at most five
            // users.
            for (int i = 0; i < users.size(); i++) {
                MasterUser user = users.get(i);
                loader.displayWithOptions(
                        user.avatar, avatarViews[i], options);
                nameViews[i].setText(user.nickname);
            }
            // Unfilled slots become INVISIBLE but keep their space; for example, 3 users hide
            // slots 3 and 4. An empty list hides none.
            if (users.size() < 5 && users.size() != 0) {
                for (int i = users.size(); i < 5; i++) {
                    itemViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (users == null || users.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        // Each slot id maps to the same index that was used when the slots were filled.
        if (R.id.item_weekly_master_1 == v.getId()) {
            setUserIntent(intent, 0);
        } else if (R.id.item_weekly_master_2 == v.getId()) {
            setUserIntent(intent, 1);
        } else if (R.id.item_weekly_master_3 == v.getId()) {
            setUserIntent(intent, 2);
        } else if (R.id.item_weekly_master_4 == v.getId()) {
            setUserIntent(intent, 3);
        } else if (R.id.item_weekly_master_5 == v.getId()) {
            setUserIntent(intent, 4);
        }
        startActivity(intent);
    }

    /**
     * Type 0 targets PersonalActivity with the user's uid as fromuid plus fixed num, type,
     * fragmentNum and exitall extras; other types target StarCenterActivity with the uid only.
     * index must be below users.size().
     */
    private void setUserIntent(Intent intent, int index) {
        MasterUser user = users.get(index);
        if (user.type == 0) {
            intent.setClass(getActivity(), PersonalActivity.class);
            intent.putExtra("num", 0);
            intent.putExtra("fromuid", user.uid);
            intent.putExtra("type", 1);
            intent.putExtra("fragmentNum", 1);
            intent.putExtra("exitall", true);
        } else {
            intent.setClass(getActivity(), StarCenterActivity.class);
            intent.putExtra("uid", user.uid);
        }
    }
}
