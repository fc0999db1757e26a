package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 专题详情里面的关联listview
 */
public class SubjectRelateListView extends ListView {

    /**
     * listview的构造器方法
     *
     * @param context 上下文
     */
    public SubjectRelateListView(Context context) {
        super(context);
    }

    /**
     * listview的构造器方法
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public SubjectRelateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * listview的构造器方法
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认的style
     */
    public SubjectRelateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST, ListView measures every row and reports their total height, so the list is
        // as tall as its content. The parent's height spec is ignored. The shift keeps the size
        // within the 30 bits MeasureSpec has for it, since the top two bits hold the mode.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
