/*
 * An ImageView that draws a spinning loading indicator. A thin full circle forms the track, and a
 * thicker arc takes its start and end angles frame by frame from a precomputed 60-row table. The
 * two-argument constructor fixes the view at 33 dp square, builds both paints and bounds, and
 * fills the table. It then inflates R.animator.loading and starts it. Each animation update maps
 * the animated value to a frame index and calls setArc, which redraws. When the animator ends, a
 * listener starts a clone of it unless it was cancelled.
 */
package com.dorvilin.cyjx.market.util.widgetview;

import android.animation.Animator;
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

public class LoadingLayoutImageView extends ImageView{

	private int size;
	private int radius;
	private float density;
	
	
	private Paint progressPaint;
	private float arcStart;
	private float arcEnd;
	private RectF arcBounds;
	
	
	private RectF trackBounds;
	private Paint trackPaint;
	private int trackRadius;
	
	ValueAnimator animator;
	
	/**
	 * Each row holds one frame's start and end angles in degrees. Rows 0 to 30 come from the first
	 * loop and rows 31 to 59 from the second.
	 */
	float[][] points = new float[60][2];
	private float startAngle = 90;
	private float endAngle = 120;
	private float acceleration;
	private float step = 6;
	
	
	int frameIndex = 0;
	
	/**
	 * Half the table. Frames 0 to 30 grow the arc and frames 31 to 59 shrink it.
	 */
	private final int frameCount = 30;
	boolean animating = false;
	
	public LoadingLayoutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// The side in pixels. For example, a density of 2 gives 66 px.
		size = (int) (33 * density);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
		arcStart = a.getFloat(R.styleable.LoadingImageView_startAngle, 0);
		arcEnd = a.getFloat(R.styleable.LoadingImageView_endAngle, 90);
		a.recycle();
		
		
		progressPaint = new Paint();
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.parseColor("#3CB2FF"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(4*density);
		// With 66 px, the radius is 33 - 4 = 29, so arcBounds spans 4 to 62 and the 8 px stroke
		// reaches the view's edge.
		radius = (int)(size/2 - density*2);
		arcBounds=new RectF();
		arcBounds.set(size/2-radius, size/2-radius, size/2+radius, size/2+radius);

		trackPaint = new Paint();
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(Color.parseColor("#6E8796"));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(1.5f*density);
		// With 66 px, the track radius is 33 - 1.5 = 31.5, truncated to 31, so trackBounds spans 2
		// to 64.
		trackRadius = (int)(size/2 - 0.75*density);
		trackBounds =new RectF();
		trackBounds.set(size/2-trackRadius, size/2-trackRadius, size/2+trackRadius, size/2+trackRadius);

		//计算坐标
		acceleration=-0.4f;
		step=12f;
		points[0][0] = startAngle;
		points[0][1] = endAngle;
		// The start advances 12 degrees per frame, and the end is set to the start plus 30 + 12i -
		// 0.2i². For example, i = 1 gives (102, 143.8) and i = 30 gives (450, 660), so the arc
		// grows from 30 to 210 degrees.
		for(int i=1; i<=30; i++){
			points[i][0] = points[i-1][0]+step;
			points[i][1] = points[i][0]+30+i*12+acceleration*i*i/2;
		}
		step=6f;
		acceleration=0.4f;
		startAngle = points[frameCount][0];
		// The end advances 6 degrees per frame, and the start trails the previous end by 210 -
		// 0.2(i-30)². For example, i = 31 gives (450.2, 666) and i = 59 gives (786.2, 834).
		for(int i=31; i<60; i++){
			points[i][1] = points[i-1][1]+step;
			points[i][0] = points[i-1][1]-210+acceleration*(i-frameCount)*(i-30)/2;
		}
		
		
		animator = (ValueAnimator)AnimatorInflater.loadAnimator(context, R.animator.loading);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			    // The animator must yield Float values. 0.5 maps to frame 30, and 1.0 maps to 60,
			    // which is wrapped back to 0.
			    frameIndex = (int)((float)animation.getAnimatedValue()*2*frameCount);
			    if(frameIndex>=2*frameCount) frameIndex=0;
			    setArc(points[frameIndex][0], points[frameIndex][1]);
			}
		});
		animator.addListener(listener);
		animator.start();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener exists when addListener
	 * uses it.
	 */
	private LoadingAnimatorListener listener = new LoadingAnimatorListener();

	/**
	 * Starts the animation again after it ends, unless it was cancelled.
	 */
	private class LoadingAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {
			animating = true;
		}
		@Override
		public void onAnimationEnd(Animator animation) {
			// The clone keeps both listeners, so the new run animates and restarts in the same
			// way.
			if (animating) {
				animator=animator.clone();
 				animator.start();
			}
		}
		@Override
		public void onAnimationCancel(Animator animation) {
			// Cancelling is followed by onAnimationEnd; clearing the flag here keeps that end from
			// starting a new run.
			animating = false;
		}
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}
	
	public final void cancelAnimation() {
		if(animator != null)
			animator.cancel();
	}
	
	public final void startAnimation(){
		if(animator != null){
			// With infinite repeat, onAnimationEnd does not fire, so the clone-and-restart path is
			// not needed.
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();
		}
	}
	
	public LoadingLayoutImageView(Context context) {
		this(context, null);
	}

	public LoadingLayoutImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setArc(float start, float end){
		arcStart = start;
		arcEnd = end;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawArc(trackBounds, 0, 360, false, trackPaint);
		// The sweep is end minus start. For example, (90, 120) draws 30 degrees clockwise from the
		// bottom of the circle.
		canvas.drawArc(arcBounds, arcStart, arcEnd-arcStart, false, progressPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's constraints and always takes the fixed square size.
		setMeasuredDimension(size, size);
	}
	
}
