package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cropped to a circle, on a filled disc, inside a ring.
 */
public class CircleImageView extends ImageView {
	private static final int DEFAULT_BORDER_WIDTH_DP = 2;

	private final RectF drawableRect = new RectF();
	private final RectF borderRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int borderColor = Color.WHITE;
	private int borderWidth;
	private int circleColor = Color.TRANSPARENT;
	private boolean borderOverlay;
	private boolean showingDefault;

	private Bitmap bitmap;
	private boolean ready;
	private float drawableRadius;
	private float borderRadius;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		borderWidth = (int) (DEFAULT_BORDER_WIDTH_DP * getResources().getDisplayMetrics().density);
		borderPaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStyle(Paint.Style.FILL);
		ready = true;
		setup();
	}

	public void setBorderColor(int color) {
		if (color == borderColor) {
			return;
		}
		borderColor = color;
		borderPaint.setColor(borderColor);
		invalidate();
	}

	public void setCircleColor(int color) {
		if (color == circleColor) {
			return;
		}
		circleColor = color;
		circlePaint.setColor(circleColor);
		invalidate();
	}

	public void setBorderWidth(int width) {
		if (width == borderWidth) {
			return;
		}
		borderWidth = width;
		setup();
	}

	public void setBorderOverlay(boolean overlay) {
		if (overlay == borderOverlay) {
			return;
		}
		borderOverlay = overlay;
		setup();
	}

	/**
	 * Marks whether the view shows the default avatar rather than the user's.
	 */
	public void setShowingDefault(boolean showingDefault) {
		this.showingDefault = showingDefault;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = toBitmap(getDrawable());
		setup();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = toBitmap(getDrawable());
		setup();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null && circleColor == Color.TRANSPARENT) {
			super.onDraw(canvas);
		}
		if (circleColor != Color.TRANSPARENT) {
			canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), drawableRadius, circlePaint);
		}
		if (bitmap != null) {
			canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), drawableRadius, bitmapPaint);
		}
		if (borderWidth > 0) {
			canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
		}
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
			int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
			if (w <= 0 || h <= 0) {
				return null;
			}
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return result;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void setup() {
		// ImageView's constructor may set the image before the fields are ready
		if (!ready) {
			return;
		}
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		circlePaint.setColor(circleColor);

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int side = Math.min(width, height);
		if (side <= 0) {
			invalidate();
			return;
		}
		float left = getPaddingLeft() + (width - side) / 2f;
		float top = getPaddingTop() + (height - side) / 2f;
		borderRect.set(left, top, left + side, top + side);
		borderRadius = Math.min((borderRect.height() - borderWidth) / 2f, (borderRect.width() - borderWidth) / 2f);

		drawableRect.set(borderRect);
		if (!borderOverlay && borderWidth > 0) {
			drawableRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
		}
		drawableRadius = Math.min(drawableRect.height() / 2f, drawableRect.width() / 2f);

		if (bitmap == null) {
			bitmapPaint.setShader(null);
			invalidate();
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// centre-crop the bitmap into the inner circle
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		float scale;
		float dx = 0;
		float dy = 0;
		if (bw * drawableRect.height() > drawableRect.width() * bh) {
			scale = drawableRect.height() / (float) bh;
			dx = (drawableRect.width() - bw * scale) * 0.5f;
		} else {
			scale = drawableRect.width() / (float) bw;
			dy = (drawableRect.height() - bh * scale) * 0.5f;
		}
		shaderMatrix.set(null);
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		invalidate();
	}
}
