/*
 * Binds the buffered player's views by id, reads the "path" extra into videoPath, and then calls
 * initPlayer, which finishes the activity when no path was given. It uses the same
 * activity_videoplayer layout as the plain player. The notifier swap around super.onCreate keeps
 * the view callback on this instance's notifier.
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

public final class VideoPlayerBufferActivity_ extends
		VideoPlayerBufferActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Read before the layout is set, because initPlayer uses videoPath to decide whether to
		// finish.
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
		seekBar = (SeekBar) hasViews.findViewById(R.id.seek_bar);
		touchLayout = (RelativeLayout) hasViews.findViewById(R.id.touch_layout);
		backButton = (Button) hasViews.findViewById(R.id.rl_back_button);
		videoView = (VideoView) hasViews.findViewById(R.id.video_view);
		controlsLayout = (LinearLayout) hasViews.findViewById(R.id.controls);
		// titleText is bound to the position view and timeText to the duration view.
		titleText = (TextView) hasViews.findViewById(R.id.text_position);
		playButton = (Button) hasViews.findViewById(R.id.button_play);
		timeText = (TextView) hasViews.findViewById(R.id.text_duration);

		// Every field above is set first, because initPlayer dereferences the buttons, the seek
		// bar, the touch layout and the video view.
		initPlayer();
	}

	private void readIntentExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Without a "path" key, videoPath stays null on first creation, and initPlayer then
			// finishes the activity.
			if (extras_.containsKey("path")) {
				videoPath = extras_.getString("path");
			}
		}
	}

	@Override
	public final void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A new intent updates videoPath only; playback that is already set up is not restarted
		// here.
		readIntentExtras();
	}

}
