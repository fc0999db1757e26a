/*
 * Transparent overlay that draws a filled red shape joining a circle at (startX, startY) to a
 * circle at (anchorX, anchorY). Two quadratic curves through (controlX, controlY) bound a strip
 * between them. Each onDraw recomputes the radius from the distance between the points, so the
 * shape thins as they move apart and disappears past a limit. Callers set the package fields and
 * redraw. It also holds a hidden warning icon child.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

/**
 * 用户点击"warning"后出现tips遮罩
 */
public class TipsView extends FrameLayout {
    private Path path;
    private Paint paint;
    float anchorX = 0;
    float anchorY = 0;
    float controlX = 0;
    float controlY = 0;
    float startX = 500f;
    float startY = 100f;
    float offsetX = 0f;
    float offsetY = 0f;
    /**
     * Overwritten on every onDraw from the distance between the points.
     */
    float radius = 20;
    boolean showTarget;
    View targetView;
    /**
     * Set in onDraw: true once the radius drops below 7, and then no shape is drawn.
     */
    boolean closeEnough;
    ImageView imageView;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public TipsView(Context context) {
        super(context);
        initView();
    }


    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认的style
     */
    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Setting a background, even a transparent one, lets the framework call onDraw for this
        // ViewGroup.
        setBackgroundColor(Color.TRANSPARENT);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(0xFFED5050);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.ic_warning);
        // INVISIBLE keeps the icon's layout space, unlike GONE.
        imageView.setVisibility(View.INVISIBLE);
        addView(imageView);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float d = (float) Math.sqrt(Math.pow((anchorY - startY), 2)
                + Math.pow((anchorX - startX), 2));
        // The radius loses 1 px per 15 px of distance: 20 at distance 0 and 7 at 195, so
        // closeEnough turns true past 195. With the default start (500, 100) and anchor (0, 0),
        // the distance is about 510 and the radius is negative.
        radius = -d / 15 + 20;
        if (radius < 7) {
            closeEnough = true;
        } else {
            closeEnough = false;
        }
        // (x1, y1) is the radius turned perpendicular to the start-anchor line, so the four points
        // below sit on opposite sides of each circle.
        float x1 = (float) (radius * Math.sin(Math
                .atan((anchorY - startY) / (anchorX - startX))));
        float y1 = (float) (radius * Math.cos(Math
                .atan((anchorY - startY) / (anchorX - startX))));

        float x1_1 = startX - x1;
        float y1_1 = startY + y1;
        float x2 = anchorX - x1;
        float y2 = anchorY + y1;
        float x3 = anchorX + x1;
        float y3 = anchorY - y1;
        float x4 = startX + x1;
        float y4 = startY - y1;


        // The path starts on one side of the start circle, curves to the same side of the anchor
        // circle, runs straight across it, curves back to the start circle's other side, then
        // closes.
        path.reset();
        path.moveTo(x1_1, y1_1);
        path.quadTo(controlX, controlY, x2, y2);
        path.lineTo(x3, y3);
        path.quadTo(controlX, controlY, x4, y4);
        path.lineTo(x1_1, y1_1);

        // The shape and circles are drawn only when closeEnough is false, showTarget is true and
        // targetView is set.
        if (closeEnough || !showTarget || targetView == null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY);
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY);
            canvas.drawPath(path, paint);
            canvas.drawCircle(startX, startY, radius, paint);
            canvas.drawCircle(anchorX, anchorY, radius, paint);
        }
        // super.onDraw runs last, so anything it paints lies over the shape; the icon child is
        // drawn later in dispatchDraw.
        super.onDraw(canvas);
    }
}
