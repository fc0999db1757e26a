/*
 * Plays the video at videoPath in a VideoView with a seek bar, play and back buttons, and a touch
 * layer, each wired to its own listener class that receives this activity. The subclass reads
 * videoPath and binds the views, then calls initPlayer. Message 0 on mainHandler is cleared when
 * the activity is destroyed.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvilin.cyjx.market.util.PlaybackTracker;

public class VideoPlayerActivity extends Activity {

	String videoPath;

	RelativeLayout touchLayout;

	LinearLayout controlsLayout;

	VideoView videoView;

	SeekBar seekBar;

	Button backButton;
	Button playButton;
	TextView positionText;
	TextView durationText;

	PlaybackTracker playbackTracker;

	Uri videoUri;

	boolean isPrepared = false;
	boolean isCompleted = false;

	Handler mainHandler = new PlayerProgressHandler(this);

	private View.OnClickListener clickListener = new PlayerClickListener(this);

	final void initPlayer() {
		playbackTracker = new PlaybackTracker();

		// videoPath must already hold the intent's value; the subclass reads it before onCreate.
		videoUri = Uri.parse(videoPath);
		videoView.setVideoURI(videoUri);
		playButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

		touchLayout.setOnTouchListener(new PlayerTouchListener(this));

		videoView.setOnPreparedListener(new PlayerPreparedListener(this));

		videoView.setOnCompletionListener(new PlayerCompletionListener(this));

		videoView.setOnErrorListener(new PlayerErrorListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending message 0 from mainHandler.
		mainHandler.removeMessages(0);
	}

}
