/*
 * Image view that draws a light grey line across its top with a small upward peak near the left,
 * then draws its image over it. The paint and pixel sizes are static, so the first instance builds
 * them and every later instance shares them.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * 分享理由的顶部分割的imageview
 */
public class ShareReasonTopIv extends ImageView {

    private static Paint linePaint;
    private static int dp10 = 0;
    private static int dp25 = 0;
    private static int dp35 = 0;
    private static int dp45 = 0;


    /**
     * 构造器方法
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public ShareReasonTopIv(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setARGB(255, 224, 224, 224);
        }
        // dp10 being 0 marks the sizes as not yet computed; all four use the first instance's
        // context density.
        if (dp10 == 0) {
            dp10 = AndroidUtil.dpToPx(context, 10);
            dp25 = AndroidUtil.dpToPx(context, 25);
            dp35 = AndroidUtil.dpToPx(context, 35);
            dp45 = AndroidUtil.dpToPx(context, 45);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A new draw filter on each draw turns on anti-aliasing and bitmap filtering for this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 左边的分割线
        canvas.drawLine(0, dp10, dp25, dp10, linePaint);
        // The peak rises from height dp10 at x dp25 to 0 at x dp35, then falls back to dp10 at x
        // dp45.
        canvas.drawLine(dp25, dp10, dp35, 0, linePaint);
        // 右边的分割线
        canvas.drawLine(dp35, 0, dp45, dp10, linePaint);
        canvas.drawLine(dp45, dp10, getWidth(), dp10, linePaint);
        // The image is drawn after the lines, so it covers them where they overlap.
        super.onDraw(canvas);
    }
}
