/*
 * Paints the scan overlay from the camera manager's framing square. The area outside the square is
 * darkened with four strips, and the square gets a border and a centre line. The overlay stays
 * blank until the camera manager has been created.
 */
package com.dorvilin.cyjx.market.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorvilin.cyjx.market.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the scan square and outlines the
 * square with a line across its middle.
 */
public final class ViewfinderView extends View {

    /**
     * Black at alpha 0x60, about 38 percent.
     */
    private static final int MASK_COLOR = 0x60000000;
    /**
     * Fully opaque colour for the border and the centre line.
     */
    private static final int FRAME_COLOR = 0xFF2BB24C;
    /**
     * Border thickness in raw pixels, not scaled by density.
     */
    private static final int FRAME_WIDTH = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.getInstance();
        // The camera manager is made by init, so nothing is drawn before that.
        if (cameraManager == null) {
            return;
        }
        // Preview coordinates used as view coordinates, so the square marks the decode area only
        // where the view spans the preview.
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // The four strips are full-width top, left side, right side and full-width bottom. They do
        // not overlap, so no part is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // The four borders are drawn inside the square, so the square's edges stay its outer
        // bounds.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + FRAME_WIDTH, paint);
        canvas.drawRect(frame.left, frame.bottom - FRAME_WIDTH, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + FRAME_WIDTH, frame.bottom, paint);
        canvas.drawRect(frame.right - FRAME_WIDTH, frame.top, frame.right, frame.bottom, paint);
        int middle = frame.centerY();
        // A 2-pixel line across the middle, running between the side borders.
        canvas.drawRect(frame.left + FRAME_WIDTH, middle - 1, frame.right - FRAME_WIDTH, middle + 1, paint);
    }

    /**
     * Redraws the viewfinder, as when a new scan starts.
     */
    public void drawViewfinder() {
        // Only schedules a new onDraw, which reads the framing square again.
        invalidate();
    }
}
