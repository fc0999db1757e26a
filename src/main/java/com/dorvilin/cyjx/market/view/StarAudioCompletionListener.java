package com.dorvilin.cyjx.market.view;

import android.media.MediaPlayer;

import com.dorvilin.cyjx.market.R;

/**
 * 音频播放结束
 * 
 */
final class StarAudioCompletionListener implements MediaPlayer.OnCompletionListener {
	/** Outer pointer */
	final StarCenterActivity outer;

	StarAudioCompletionListener(StarCenterActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Marks the player prepared, so the next play toggle reloads voiceUrl through play instead
		// of start.
		outer.audioPlayer.setPrepared(true);
		outer.shareButton.setImageResource(R.drawable.ic_video_start);
		outer.voiceProgress.setProgress(0);
		outer.audioPlayer.resetProgressTask();
	}
}
