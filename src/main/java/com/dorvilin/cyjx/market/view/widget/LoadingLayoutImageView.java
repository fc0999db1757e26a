/*
 * Draws a fixed-size circular loading indicator: a thin full-circle track and a thicker arc from
 * sweepStart to sweepEnd, both inset so their strokes stay inside a square 33 dp across. The
 * attribute constructor reads the sweep range from styled attributes, fills pathPoints with two
 * curved runs of points, and loads and starts a ValueAnimator that reports to
 * LoadingUpdateListener. setSweep moves the arc and redraws it. startAnimation and stopAnimation
 * act only when an animator exists.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

public class LoadingLayoutImageView extends ImageView {

    ValueAnimator animator;

    private RectF arcBounds;
    private Paint arcPaint;
    private int arcRadius;
    private float density;

    private RectF trackBounds;
    private Paint trackPaint;
    private int trackRadius;
    private int diameter;
    private float sweepStart;
    private float sweepEnd;
    private float xStart = 90;
    private float yStart = 120;
    private float curvature;
    private float stepSize = 6;
    /**
     * Sixty rows of x and y, exactly frameCount * 2, so the two fill loops index 0 to 59.
     */
    float[][] pathPoints = new float[60][2];
    int frameIndex = 0;
    private final int frameCount = 30;

    private void prepareArcPaint() {
        arcPaint = new Paint();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.parseColor("#3CB2FF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);

        // The radius is inset by half the 4 dp stroke so the stroke fits in the view; at density
        // 2, diameter 66 gives radius 33 - 4 = 29 and bounds from 4 to 62.
        arcRadius = (int) (diameter / 2 - 2 * density);
        arcBounds = new RectF();
        arcBounds.set(diameter / 2 - arcRadius, diameter / 2 - arcRadius, diameter / 2 + arcRadius, diameter / 2 + arcRadius);
    }

    private void prepareTrackPaint() {
        trackPaint = new Paint();
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.parseColor("#6E8796"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(1.5f * density);

        // The track is inset by half its 1.5 dp stroke; at density 2 the radius is (int)(33 - 1.5)
        // = 31, with bounds from 2 to 64.
        trackRadius = (int) (diameter / 2 - 0.75 * density);
        trackBounds = new RectF();
        trackBounds.set(diameter / 2 - trackRadius, diameter / 2 - trackRadius, diameter / 2 + trackRadius, diameter / 2 + trackRadius);
    }

    public LoadingLayoutImageView(Context context) {
        super(context);

        density = getResources().getDisplayMetrics().density;
        // density and diameter must be set before the prepare methods, which derive radii and
        // bounds from them.
        diameter = (int) (33 * density);
        sweepEnd = 90f;

        prepareArcPaint();
        prepareTrackPaint();
    }

    public LoadingLayoutImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        density = getResources().getDisplayMetrics().density;
        diameter = (int) (33 * density);

        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        sweepStart = styled.getFloat(0, 0f);
        // The sweep range comes from the RatioImageView styleable at indices 0 and 1, defaulting
        // to 0 and 90 degrees.
        sweepEnd = styled.getFloat(1, 90f);
        styled.recycle();

        prepareArcPaint();
        prepareTrackPaint();

        // prepare path
        curvature = -0.4f;
        stepSize = 12;
        pathPoints[0][0] = xStart;
        pathPoints[0][1] = yStart;
        for (int i = 1; i < frameCount + 1; i++) {
            pathPoints[i][0] = pathPoints[i - 1][0] + stepSize;
            // Each y is x + 30 + 12i - 0.2i²; for i = 1, x = 102 and y = 143.8, and for i = 30, x
            // = 450 and y = 660.
            pathPoints[i][1] = pathPoints[i][0] + 30 + i * 12 + curvature * i * i / 2;
        }
        stepSize = 6;
        curvature = 0.4f;
        xStart = pathPoints[frameCount][0];
        for (int i = frameCount + 1; i < frameCount * 2; i++) {
            pathPoints[i][1] = pathPoints[i - 1][1] + stepSize;
            // Here y climbs by 6 and x is the previous y - 210 + 0.2(i - 30)²; for i = 31, y = 666
            // and x = 660 - 210 + 0.2 = 450.2.
            pathPoints[i][0] = pathPoints[i - 1][1] - 210 + curvature * (i - frameCount) * (i - frameCount) / 2;
        }
        animator = (ValueAnimator) AnimatorInflater.loadAnimator(context, R.animator.loading_layout_cloud_loading_progress);
        // Only this constructor creates the animator.
        animator.addUpdateListener(new LoadingUpdateListener(this));
        animator.start();
    }

    public LoadingLayoutImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public final void setSweep(float start, float end) {
        sweepStart = start;
        sweepEnd = end;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawArc(trackBounds, 0, 360, false, trackPaint);
        // Android measures arc angles clockwise from three o'clock, and the sweep is the
        // difference, so the defaults draw a quarter circle.
        canvas.drawArc(arcBounds, sweepStart, sweepEnd - sweepStart, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view is always diameter by diameter pixels.
        setMeasuredDimension(diameter, diameter);
    }
}
