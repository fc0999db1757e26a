/*
 * Plays a video either straight from a local path or from a cache file named after the URL, which
 * is downloaded on a background thread when it is missing. initPlayer works out the file
 * extension, queues a progress update, wires the controls and then calls loadVideo.
 * progressHandler and mainHandler carry the messages and posted tasks, and each listener and task
 * class is built with this activity.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.PlaybackTracker;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VideoPlayerBufferActivity extends Activity {

	String videoPath;

	RelativeLayout touchLayout;

	LinearLayout controlsLayout;

	VideoView videoView;

	SeekBar seekBar;

	Button backButton;
	Button playButton;
	TextView titleText;
	TextView timeText;

	PlaybackTracker playbackTracker;

	ProgressDialog progressDialog = null;

	boolean isBuffering = false;
	boolean isCompleted = false;
	boolean hasError = false;
	boolean isPaused = false;

	int progress = 0;
	int lastProgress = 0;
	long startTime = 0;
	long lastPosition = 0;

	boolean isDestroyed = false;

	boolean isDownloading = false;

	boolean isPrepared = false;

	Handler mainHandler = new BufferingHandler(this);

	final Handler progressHandler = new PlaybackHandler(this);

	private void scheduleProgressUpdate() {
		progressHandler.post(new ProgressUpdateTask(this));
	}

	private View.OnClickListener clickListener = new BufferClickListener(this);

	final void initPlayer() {

		// The extension is the text after the last dot: "a/b/clip.mp4" gives "mp4", and a path
		// with no dot gives the whole path.
		String[] names = videoPath != null ? videoPath.split("\\.") : null;

		if (names != null) {
			extension = names[names.length - 1];
		}

		// Posted before the null check, so it is queued even when the activity finishes straight
		// away.
		scheduleProgressUpdate();

		playbackTracker = new PlaybackTracker();

		// A missing path finishes the activity without wiring any listener or loading anything.
		if (videoPath == null) {
			finish();
			return;
		} else {
			backButton.setOnClickListener(clickListener);

			videoView.setOnPreparedListener(new BufferPreparedListener(this));

			videoView.setOnCompletionListener(new BufferCompletionListener(this));

			videoView.setOnErrorListener(new BufferErrorListener(this));

			playButton.setOnClickListener(clickListener);

			seekBar.setOnSeekBarChangeListener(new BufferSeekBarListener(this));

			touchLayout.setOnTouchListener(new BufferTouchListener(this));
		}

		loadVideo();

		Log.d("player_text", videoPath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops playback and finishes the activity, and the key event is still passed to
		// super.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			stopPlayback();
			finish();
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	final void stopPlayback() {
		// The stop is posted instead of run inline, so it happens later, when progressHandler
		// processes its queue.
		progressHandler.post(new StopPlaybackTask(this));
	}

	public final void loadVideo() {

		// Paths that are not network URLs are played directly, without caching.
		if (!URLUtil.isNetworkUrl(videoPath)) {
			isDownloading = false;
			videoView.setVideoPath(videoPath);
		} else {
			try {
				// The cache file name is the MD5 digest of the URL followed by the extension, so
				// the same URL always maps to the same file; the name is worked out once and then
				// reused.
				if (localPath == null) {
					localPath = FileUtils.getCacheDirPath() + File.separator
							+ FileUtils.digest(videoPath, MessageDigest.getInstance("MD5")) + "."
							+ extension;
				}

				cacheFile = new File(localPath);

				// A file of zero length counts as missing and starts a new download.
				if (cacheFile.exists() && cacheFile.length() > 0) {
					/* Just load the video */
					isDownloading = false;

					// Message 1 is sent only when a usable cached file exists.
					progressHandler.sendEmptyMessage(1);
				} else {
					/* No cached file yet */
					isDownloading = true;

					new Thread(new VideoCacheTask(this)).start();

				}
			} catch (NoSuchAlgorithmException e) {
				// If MD5 cannot be obtained, nothing is loaded and only the stack trace is
				// printed.
				e.printStackTrace();
			}
		}
	}

	private File cacheFile;

	String extension;
	String localPath;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both handlers remove only messages with what equal to 0.
		isDestroyed = true;

		mainHandler.removeMessages(0);
		progressHandler.removeMessages(0);
	}

}
