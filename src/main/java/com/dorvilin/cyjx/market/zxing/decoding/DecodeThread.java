/*
 * Gives the frame decoding its own looper thread. The thread builds its DecodeHandler inside run,
 * and other threads get that handler through getHandler. getHandler waits on a latch until the
 * handler exists. The hints come from the formats and character set given at construction and stay
 * fixed for the reader's life.
 */
package com.dorvilin.cyjx.market.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the frames are decoded on. With no formats given, every format zxing reads is tried.
 */
final class DecodeThread extends Thread {

    private final CaptureHandler captureHandler;
    /**
     * Filled only in the constructor, before the thread starts, and then handed to the reader.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Opened once, when the handler has been made in run.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureHandler captureHandler, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        this.captureHandler = captureHandler;
        // A null or empty list adds no format hint.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    /**
     * Blocks the caller until run has made the handler. If the wait is interrupted, the interrupt
     * flag is set again and the result may still be null.
     */
    Handler getHandler() {
        try {
            this.handlerReady.await();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        return this.handler;
    }

    @Override
    public void run() {
        // A Handler binds to the looper of the thread that creates it, so the looper has to exist
        // first.
        Looper.prepare();
        this.handler = new DecodeHandler(this.captureHandler, this.hints);
        // Counted down only after the field is set; the latch also makes that write visible to the
        // thread returning from await.
        this.handlerReady.countDown();
        // Blocks here, handling messages, until the handler quits the looper.
        Looper.loop();
    }
}
