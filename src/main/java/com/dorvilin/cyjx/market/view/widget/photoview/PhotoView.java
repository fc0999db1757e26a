/*
 * Shows a photo through three matrices. baseMatrix fits the drawable into the view. suppMatrix
 * holds the user's zoom and pan on top of that. drawMatrix is their product and is handed to the
 * ImageView. Pinch and double-tap change the zoom through zoomBy, and drags pan through
 * suppMatrix; after each change applyMatrix pulls the photo back so it covers or centres in the
 * view. fitImage recomputes the base fit when the picture or the view size changes.
 */
package com.dorvilin.cyjx.market.view.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView for a full-size photo: the photo is fitted to the view, and can be zoomed with two
 * fingers or a double tap and moved while zoomed. While the photo is zoomed the parent (a pager)
 * does not take the drag.
 */
public class PhotoView extends ImageView {
	/**
	 * Highest zoom, relative to the fitted photo; zoomBy keeps suppMatrix's scale between 1 and
	 * this value.
	 */
	private static final float MAX_SCALE = 3.0f;
	private static final float DOUBLE_TAP_SCALE = 2.0f;

	/**
	 * Fits the photo into the view at zoom 1; it holds no user zoom or pan.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * User zoom and pan; identity means the photo is shown exactly fitted.
	 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * baseMatrix followed by suppMatrix, reused on every apply so no new Matrix is made per
	 * gesture event.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Only the MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The scale factor is the change since the previous scale event, so
						// repeated calls multiply into the current zoom.
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning only while zoomed. dx and dy are the distance scrolled since the last
				// event, so subtracting them moves the photo with the finger.
				if (getScale() > 1.0f) {
					suppMatrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles: a zoomed photo goes back to the fitted view, and a fitted
				// one zooms to 2x about the tapped point.
				if (getScale() > 1.0f) {
					suppMatrix.reset();
					applyMatrix();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only for a tap that did not become a double tap, and reports it as a click
				// of this view.
				return performClick();
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can set a drawable before this class's field initialisers run,
		// when suppMatrix is still null; fitting is then left to later calls.
		if (suppMatrix != null) {
			suppMatrix.reset();
			fitImage();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// A new picture starts unzoomed and fitted.
		suppMatrix.reset();
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits to the new size. The user's zoom in suppMatrix is kept, and applyMatrix re-clamps
		// it.
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a picture there is nothing to zoom, so ImageView's normal touch handling
		// applies.
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// Both detectors see every event, so a pinch and a drag can run in the same gesture.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		ViewParent parent = getParent();
		if (parent != null) {
			// a zoomed photo keeps the drag; a fitted one lets the pager turn
			parent.requestDisallowInterceptTouchEvent(getScale() > 1.0f || event.getPointerCount() > 1);
		}
		// Every event is consumed so the rest of the gesture keeps arriving here.
		return true;
	}

	/**
	 * The x scale of suppMatrix alone, where 1 means fitted. Only scales and translations are ever
	 * applied, so the x and y scales stay equal.
	 */
	public float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Clamping example: at zoom 2.5 a factor of 1.5 would give 3.75. This is clamped to 3, so
		// the factor applied becomes 1.2.
		float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Returns while the view has no laid-out size or the drawable has no intrinsic size,
		// because the fit would divide by or map to nothing.
		if (drawable == null || viewWidth <= 0 || viewHeight <= 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, viewWidth, viewHeight);
		// CENTER keeps the aspect ratio and shows the whole photo. For example, 1000x500 into a
		// 500x800 view scales by 0.5 to 500x250, and that is placed 275 px down.
		baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	/**
	 * Keeps the zoomed photo covering the view where it can, centred where it is smaller.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// rect becomes the photo's drawn bounds in view coordinates.
			drawMatrix.mapRect(rect);
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = 0;
			float dy = 0;
			if (rect.width() <= viewWidth) {
				// A photo no wider than the view is centred. With a width of 300, a view of 500
				// and left at 50, dx = 100 - 50 = 50.
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				// A wider photo that leaves a gap at the left is pulled so its left edge meets the
				// view's edge; the next branch does the same for a gap at the right.
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			// The correction goes into suppMatrix itself, so the next pan or zoom starts from the
			// clamped place.
			suppMatrix.postTranslate(dx, dy);
			// suppMatrix has changed, so the combined matrix is rebuilt before it is shown.
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		// Runs even without a drawable, which then re-sets the last drawMatrix.
		setImageMatrix(drawMatrix);
	}
}
