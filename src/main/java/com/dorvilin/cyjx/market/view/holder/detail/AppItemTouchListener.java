package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * Gives an app row pressed feedback: the pressed colour on down, then the topic background colour
 * on up or cancel, or none when the topic gives no colour.
 */
final class AppItemTouchListener implements View.OnTouchListener {

	final AppItemHolder item;

	AppItemTouchListener(AppItemHolder item) {
		this.item = item;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundColor(UIUtils.getResources().getColor(R.color.all_pressed_color));
		} else if ((event.getAction() == MotionEvent.ACTION_UP)
				|| (event.getAction() == MotionEvent.ACTION_CANCEL)) {
			view.setBackgroundColor(item.topicConfig == null || TextUtils.isEmpty(item.topicConfig.bgColor)
					? Color.TRANSPARENT : Color.parseColor(item.topicConfig.bgColor));
		}
		// Returning false leaves the event unconsumed, so the row's click listener still fires.
		return false;
	}
}
