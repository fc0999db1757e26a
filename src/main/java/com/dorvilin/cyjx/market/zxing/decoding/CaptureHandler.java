package com.dorvilin.cyjx.market.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.MipcaActivityCapture;
import com.dorvilin.cyjx.market.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan on the capture screen's thread: starts the preview and the decode thread, asks
 * the camera for a new frame after each failed decode and hands a found code to the activity.
 */
public final class CaptureHandler extends Handler {

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private boolean running;

    public CaptureHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        this.decodeThread.start();
        this.running = true;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            this.running = false;
            this.activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            if (this.running) {
                CameraManager.getInstance().requestPreviewFrame(
                        this.decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    /**
     * Stops the preview and the decode thread; results still on the way are dropped.
     */
    public void quit() {
        this.running = false;
        CameraManager.getInstance().stopPreview();
        Message.obtain(this.decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            this.decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (this.running) {
            CameraManager.getInstance().requestPreviewFrame(
                    this.decodeThread.getHandler(), R.id.decode);
            this.activity.drawViewfinder();
        }
    }
}
