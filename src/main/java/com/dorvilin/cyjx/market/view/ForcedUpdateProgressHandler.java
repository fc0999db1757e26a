/*
 * Turns a progress message into the forced-update download display. It reads max, progress and
 * speed in bytes from the message's Bundle, sets the panel in kilobytes and writes a
 * speed-and-size line.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.dorvilin.cyjx.market.util.ContextUtil;

final class ForcedUpdateProgressHandler implements Handler.Callback {
    final ForcedUpdatingActivity activity;
    ForcedUpdateProgressHandler(ForcedUpdatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            Bundle data = msg.getData();
            long total = data.getLong("max");
            long loaded = data.getLong("progress");
            long speed = data.getLong("speed");

            // Integer division by 1024 gives whole kilobytes: 5,242,880 bytes becomes a max of
            // 5120, and 1,048,576 loaded becomes 1024.
            int curLoaded = (int) (loaded / 1024);
            int toatlLen = (int) (total / 1024);
            activity.downloadPanel.setMax(toatlLen);
            activity.downloadPanel.setProgress(activity.downloadPanel.getMax(), curLoaded, true);

            activity.fileSizeText = ("/S\t\t\t\t" + Formatter
                    .formatShortFileSize(ContextUtil.getContext(), loaded)) + "/"
                    + Formatter.formatShortFileSize(ContextUtil.getContext(), total);

            String speedText = Formatter.formatShortFileSize(ContextUtil.getContext(), speed);
            // The speed text goes before fileSizeText, giving a line such as "200 KB", then "/S"
            // and four tabs, then "1.0 MB/5.0 MB".
            activity.downloadProgressText.setText(speedText + activity.fileSizeText);
        }
        return false;
    }
}
