/*
 * Rewinds the beep player to the start when playback completes, so the same MediaPlayer can play
 * the sound again.
 */
package com.dorvilin.cyjx.market.view;

import android.media.MediaPlayer;

/**
 * 扫描提示音播放完毕后回到开头
 */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final MipcaActivityCapture activity;
	
	BeepCompletionListener(MipcaActivityCapture act) {
		activity = act;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
