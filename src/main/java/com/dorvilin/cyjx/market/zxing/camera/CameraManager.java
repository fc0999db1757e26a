package com.dorvilin.cyjx.market.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the device camera: no camera is opened here. The preview has the size of the
 * screen, and each frame it hands out is an NV21 picture, delivered at a fixed frame interval:
 * the image file that the system property camera.image names, fitted into the framing square as
 * if the camera were held over it, or, without that setting, a blank grey picture.
 */
public final class CameraManager {

    private static final int FRAME_INTERVAL_MILLIS = 200;
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 480;
    private static final String IMAGE_SETTING = "camera.image";

    private static CameraManager cameraManager;

    private final int previewWidth;
    private final int previewHeight;
    private Rect framingRect;
    private boolean opened;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.previewWidth = metrics.widthPixels;
        this.previewHeight = metrics.heightPixels;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        this.opened = true;
    }

    public void closeDriver() {
        stopPreview();
        this.opened = false;
    }

    public void startPreview() {
        if (this.opened) {
            this.previewing = true;
        }
    }

    public void stopPreview() {
        this.previewing = false;
    }

    /**
     * Sends one preview frame to the handler as message what: obj is the NV21 data, arg1 and
     * arg2 the width and height. Nothing is sent while the preview is stopped.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (!this.previewing || handler == null) {
            return;
        }
        byte[] frame = new byte[this.previewWidth * this.previewHeight * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        String image = System.getProperty(IMAGE_SETTING);
        Bitmap picture = image == null ? null : BitmapFactory.decodeFile(image);
        if (picture != null) {
            Bitmap preview = Bitmap.createBitmap(this.previewWidth, this.previewHeight, Bitmap.Config.ARGB_8888);
            preview.eraseColor(Color.GRAY);
            new Canvas(preview).drawBitmap(picture, null, getFramingRect(), null);
            int[] pixels = new int[this.previewWidth * this.previewHeight];
            preview.getPixels(pixels, 0, this.previewWidth, 0, 0, this.previewWidth, this.previewHeight);
            // The Y plane holds each pixel's luminance; the chroma plane after it stays neutral.
            for (int i = 0; i < pixels.length; i++) {
                frame[i] = (byte) ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587
                        + Color.blue(pixels[i]) * 114) / 1000);
            }
        }
        handler.sendMessageDelayed(handler.obtainMessage(what, this.previewWidth,
                this.previewHeight, frame), FRAME_INTERVAL_MILLIS);
    }

    /**
     * The square in the middle of the preview where codes are looked for.
     */
    public Rect getFramingRect() {
        if (this.framingRect == null) {
            int size = Math.min(this.previewWidth, this.previewHeight) * 3 / 4;
            size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
            size = Math.min(size, Math.min(this.previewWidth, this.previewHeight));
            int left = (this.previewWidth - size) / 2;
            int top = (this.previewHeight - size) / 2;
            this.framingRect = new Rect(left, top, left + size, top + size);
        }
        return this.framingRect;
    }
}
