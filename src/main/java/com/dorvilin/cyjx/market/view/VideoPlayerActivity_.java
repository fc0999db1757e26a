/*
 * Gives the player a layout with no title bar, reads the "path" extra into videoPath, and binds
 * the player views by id before calling initPlayer. The extras are read before super.onCreate, so
 * the path is already in place when setContentView leads to onViewChanged. The notifier swap
 * around super.onCreate keeps view callbacks on this instance's notifier.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoPlayerActivity_ extends VideoPlayerActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Must come before setContentView below, whose callback reaches initPlayer, and initPlayer
		// parses videoPath.
		readIntentExtras();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_videoplayer);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		controlsLayout = (LinearLayout) hasViews.findViewById(R.id.controls);
		seekBar = (SeekBar) hasViews.findViewById(R.id.seek_bar);
		playButton = (Button) hasViews.findViewById(R.id.button_play);
		touchLayout = (RelativeLayout) hasViews.findViewById(R.id.touch_layout);
		durationText = (TextView) hasViews.findViewById(R.id.text_duration);
		positionText = (TextView) hasViews.findViewById(R.id.text_position);
		backButton = (Button) hasViews.findViewById(R.id.rl_back_button);
		videoView = (VideoView) hasViews.findViewById(R.id.video_view);

		// All eight views are assigned before this call because initPlayer dereferences them.
		initPlayer();
	}

	private void readIntentExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// If there is no "path" key, videoPath keeps its earlier value, which is null on first
			// creation.
			if (extras_.containsKey("path")) {
				videoPath = extras_.getString("path");
			}
		}
	}

	@Override
	public final void setIntent(Intent newIntent) {
		// A new intent updates videoPath, but nothing here sets the player up again.
		super.setIntent(newIntent);
		readIntentExtras();
	}

}
