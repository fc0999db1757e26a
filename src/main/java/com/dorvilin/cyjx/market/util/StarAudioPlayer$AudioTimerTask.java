package com.dorvilin.cyjx.market.util;

import java.util.TimerTask;

public class StarAudioPlayer$AudioTimerTask extends TimerTask {
    final StarAudioPlayer player;

    @Override
    public void run() {
        // Runs on the Timer thread. It only posts a message and leaves the UI update to the
        // handler.
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            player.progressHandler.sendEmptyMessage(0);

        }
    }

    public StarAudioPlayer$AudioTimerTask(StarAudioPlayer player) {
        this.player = player;
    }
}
