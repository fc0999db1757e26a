/*
 * Footer row for XListView that holds a hint text and a loading view inside a container whose
 * bottom margin is the visible pull-up distance. XListView reads and writes that margin while
 * dragging and animating. It calls setState to switch between the normal hint, the ready hint and
 * the loading view.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * 当加载更多到底部时的动画处理
 */
public class XListViewFooter extends LinearLayout {
    /**
     * State codes that XListView passes to setState.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private Context context;
    private TextView hintText;
    private View bottomContainer;
    private View loadingView;

    /**
     * 构造器方法
     *
     * @param context 上下文
     */
    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs   属性集
     */
    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置动画状态
     *
     * @param state 状态：普通、可加载或加载中
     */
    public final void setState(int state) {
        // The hint and the loading view are hidden first, then only the view for the new state is
        // shown.
        hintText.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        if (state == XListViewFooter.STATE_READY) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_ready);

        } else if (state == XListViewFooter.STATE_LOADING) {// 刷新，显示刷新动画
            loadingView.setVisibility(View.VISIBLE);
        } else { // 普通状态
            // Any value other than ready or loading shows the normal hint.
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 设置加载时距离底部的边距
     *
     * @param height 底部边距，小于0时忽略
     */
    public final void setBottomMargin(int height) {
        // A negative value is ignored, which leaves the previous margin in place rather than
        // clamping it to 0.
        if (height < 0)
            return;
        // LayoutParams here is LinearLayout's, so the cast holds only while the container's parent
        // in the layout is a LinearLayout.
        LayoutParams lp = (LayoutParams) bottomContainer
                .getLayoutParams();
        lp.bottomMargin = height;
        bottomContainer.setLayoutParams(lp);
    }

    /**
     * 获取加载的底部边距
     *
     * @return 底部边距
     */
    public final int getBottomMargin() {
        LayoutParams lp = (LayoutParams) bottomContainer
                .getLayoutParams();
        // Reads the layout params rather than the laid-out view, so it returns the last value set
        // even before the next layout pass.
        return lp.bottomMargin;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with a null root drops the XML root's layout params, so they are set
        // explicitly after adding.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(
                this.context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomContainer = moreView
                .findViewById(R.id.xlistview_footer_content);
        loadingView = moreView
                .findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
    }

}
