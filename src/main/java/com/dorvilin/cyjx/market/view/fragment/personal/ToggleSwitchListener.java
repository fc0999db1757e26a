/*
 * Drives a settings toggle: each check change slides the thumb image across the button and writes
 * the new state to the matching SettingInfo flag. The slide distance is fixed once at construction
 * from measured widths, with a 20 dp fallback.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AndroidUtil;

public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Pixels the thumb travels: toggle width minus thumb width. For example, 60 px minus 20 px
     * gives 40.
     */
    int slideDistance;
    ToggleButton toggleButton;
    ImageView thumbView;

    public ToggleSwitchListener(Context context, ToggleButton toggleButton, ImageView thumbView) {
        this.toggleButton = toggleButton;
        this.thumbView = thumbView;
        if (slideDistance == 0) {
            slideDistance = this.toggleButton.getMeasuredWidth() - this.thumbView.getMeasuredWidth();
        }
        // Views not measured yet: fall back to a fixed distance
        if (slideDistance == 0) {
            slideDistance = AndroidUtil.dpToPx(context, 20.0F);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        TranslateAnimation animation;
        // Unchecked slides from slideDistance back to 0, and checked slides from 0 to
        // slideDistance.
        if (!isChecked) {
            animation = new TranslateAnimation(slideDistance, 0, 0, 0);
        } else {
            animation = new TranslateAnimation(0, slideDistance, 0, 0);
        }
        animation.setDuration(200);
        // Keeps the thumb at the end point after the 200 ms animation instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ToggleAnimationListener(this, isChecked));
        thumbView.startAnimation(animation);
        SettingInfo info = SettingInfo.getInstance();
        int id = checkBox.getId();
        // An id other than setting_toocle_0 to 4 still animates but stores no setting.
        if (id == R.id.setting_toocle_0) {
            info.setAutoDelete(isChecked);
        } else if (id == R.id.setting_toocle_1) {
            info.setOnlyWifi(isChecked);
        } else if (id == R.id.setting_toocle_2) {
            info.setReaninTips(isChecked);
        } else if (id == R.id.setting_toocle_3) {
            info.setCompatibleTips(isChecked);
        } else if (id == R.id.setting_toocle_4) {
            info.setFansPermissions(isChecked);
        }
    }
}
