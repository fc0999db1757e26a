/*
 * Runs on the decode thread's looper. Each decode message carries one preview frame, and the
 * handler reads a code only from the framing square of that frame. For every frame it replies to
 * the capture handler with exactly one message, success or failure. A quit message stops the
 * looper, which ends the thread.
 */
package com.dorvilin.cyjx.market.zxing.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.zxing.camera.CameraManager;

import java.util.Map;

/**
 * Decodes one preview frame per message, looking only inside the viewfinder square, and reports
 * success (with the Result) or failure to the capture handler.
 */
final class DecodeHandler extends Handler {

    /**
     * Where results go; its handling of a failure asks for the next frame, so the reply keeps the
     * scan loop running.
     */
    private final CaptureHandler captureHandler;
    /**
     * One reader, reused for every frame; its hints are set once at construction.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        this.reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // arg1 and arg2 are the frame's width and height, as packed by the camera manager.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Ending the loop lets DecodeThread.run return, so the thread finishes.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // The square is in preview coordinates, the same ones the frame data is laid out in.
        Rect rect = CameraManager.getInstance().getFramingRect();
        // Only the framing square's part of the luminance plane is read. false means the image is
        // not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        try {
            result = this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException notFound) {
            // no code in this frame
        } finally {
            // Runs on success and failure alike, so no state from one frame carries into the next.
            this.reader.reset();
        }
        // A null result means no code was found, which leads to the next frame being requested.
        if (result != null) {
            Message.obtain(this.captureHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(this.captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
