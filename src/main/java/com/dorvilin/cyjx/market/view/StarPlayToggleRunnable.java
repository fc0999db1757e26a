package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.StarAudioPlayer;

/**
 * 播放/暂停切换
 * 
 */
final class StarPlayToggleRunnable implements Runnable {
	/** Outer pointer */
	final StarCenterActivity outer;

	StarPlayToggleRunnable(StarCenterActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		// 正在播放则暂停
		if (outer.audioPlayer.mediaPlayer.isPlaying()) {
			// 切换到暂停状态
			outer.shareButton.setImageResource(R.drawable.ic_video_start);
			// Pausing also resets the progress task, which completion resets as well.
			StarAudioPlayer player = outer.audioPlayer;
			player.mediaPlayer.pause();
			player.resetProgressTask();
		} else {
			// 切换到播放状态
			outer.shareButton.setImageResource(R.drawable.ic_video_pause);
			// start is used only after the first load while the player is not prepared; otherwise
			// play loads voiceUrl again.
			if (!outer.firstLoad && !outer.audioPlayer.isPrepared()) {
				outer.audioPlayer.start();
			} else {
				// 重新加载音频地址播放
				outer.audioPlayer.play(outer.voiceUrl);
				StarCenterActivity.clearFirstLoad(outer, false);
			}
		}
	}
}
