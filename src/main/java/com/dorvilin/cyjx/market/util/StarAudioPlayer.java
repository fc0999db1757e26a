/*
 * Plays a remote audio file, keeps a local copy of it, and drives a ring progress bar from the
 * playback position. play resets the player on a background thread. It then prepares the cached
 * file if the file's size equals the length recorded in the audio preferences. Otherwise it
 * records the server's content length, prepares the stream from the URL and downloads the file to
 * the cache. onPrepared starts playback. A shared Timer runs AudioTimerTask every 100 ms, which
 * posts to progressHandler while the player is playing, and the handler scales the position to the
 * bar's maximum.
 */
package com.dorvilin.cyjx.market.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorvilin.cyjx.market.util.widgetview.RingProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class StarAudioPlayer implements OnBufferingUpdateListener, OnPreparedListener {
	/**
	 * Timer.schedule throws IllegalStateException for a task that is cancelled or already
	 * scheduled. resetProgressTask must therefore replace progressTask before each further start
	 * or play.
	 */
	private Timer mTimer = new Timer();
	RingProgressBar progressBar;
	public MediaPlayer mediaPlayer;
	int downloadedBytes = 0;



	public StarAudioPlayer(RingProgressBar progressBar) {
		super();
		this.progressBar = progressBar;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public final void start(){
		mediaPlayer.start();
		scheduleProgressTimer();
	}
	private void scheduleProgressTimer(){
		mTimer.schedule(progressTask, 0, 100);
	}

	public final void resetProgressTask(){
		progressTask.cancel();
		progressTask = new AudioTimerTask(this);
	}

	/**
	 * Takes the text after the last slash, for example "a/b/c.mp3" gives "c.mp3". A trailing slash
	 * is dropped by split, so "a/b/" gives "b".
	 */
	static String getFileName(String url) {
		String[] segs = url.split("/");
		return segs[segs.length - 1];
	}




	public final void play(final String path) {
		prepared = false;
		final File file = new File(AndroidUtil.getAudioDir(), getFileName(path));
		// downloadedBytes starts at the cached file's size and is reset to zero only when a
		// download begins.
		downloadedBytes=(int) file.length();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mediaPlayer.reset();
					long length=audioPrefs.getLong(getFileName(path), 0);
					// The cached copy is used only when its byte length equals the stored content
					// length. A partial download or a length never recorded falls through to the
					// network path.
					if(length==file.length()&&length!=0){
						mediaPlayer.setDataSource(file.getAbsolutePath());
						mediaPlayer.prepare();
					}else{
						// 打开http连接
						URL url = new URL(path);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setConnectTimeout(3 * 1000);// 设置连接超时时间
						conn.setDoInput(true);
						conn.connect();
						Editor e = audioPrefs.edit();
						// The expected size is stored before the download, so an interrupted
						// download leaves a shorter file that fails the size check on the next
						// play.
						e.putLong(getFileName(path), conn.getContentLength());
						e.commit();
						InputStream is = conn.getInputStream();
						FileOutputStream out = null;
						try {
						out = new FileOutputStream(file);
						// The player streams from the URL itself while the same content is read
						// again over this connection into the file.
						mediaPlayer.setDataSource(path);
						mediaPlayer.prepare();
						byte[] buffer = new byte[8 * 1024];
						int bufferSize = 0;
						downloadedBytes=0;
						while ((bufferSize = is.read(buffer)) != -1) {
							out.write(buffer, 0, bufferSize);
							downloadedBytes = downloadedBytes + bufferSize;
						}
						} finally {
							if (out != null) {
								out.close();
							}
							is.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();	
		
		// The timer starts at once. Until playback runs, AudioTimerTask posts nothing.
		scheduleProgressTimer();
	}



	@SuppressLint("HandlerLeak")
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos = mediaPlayer.getCurrentPosition();
			switch (msg.what) {
				default:
					int total = mediaPlayer.getDuration();
					if (total > 0) {
						// Example: position 30000 ms, duration 120000 ms and bar maximum 100 give
						// 25.
						long progress = (pos * progressBar.getMax()) / total;
						progressBar.setProgress((int)progress);
					}
					break;
			}
		}
	};
	public  TimerTask progressTask = new AudioTimerTask(this);
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	


	/**
	 * play clears this flag, and otherwise only setPrepared changes it.
	 */
	private boolean prepared = false;
	/**
	 * Maps each file name to the content length recorded when its download started.
	 */
	SharedPreferences audioPrefs =UIUtils.getContext().getSharedPreferences("audio", Context.MODE_PRIVATE);

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		Log.e("mediaPlayer", "onPrepared");
	}

	public final boolean isPrepared() {
		return this.prepared;
	}

	public final void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	public static class AudioTimerTask extends TimerTask {
		final StarAudioPlayer player;

		@Override
		public void run() {
			if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
				player.progressHandler.sendEmptyMessage(0);

			}
		}

		public AudioTimerTask(StarAudioPlayer player) {
			this.player = player;
		}
	}
}
