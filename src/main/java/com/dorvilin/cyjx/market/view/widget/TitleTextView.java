package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows only the first laid-out line of its text, adding "..." when more text follows.
 */
public class TitleTextView extends TextView{

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // 仅在文本非空且已有布局时截取第一行
    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        String text=getText().toString();
        if(!TextUtils.isEmpty(text) && null != layout){
            int lineStart=  layout.getLineStart(0);
            int lineEnd=layout.getLineEnd(0);
            String firstLineText=text.substring(lineStart,lineEnd);
            // The ellipsis is added only when the first line ends before the end of the text.
            // With 10 characters, a lineEnd of 9 adds "..." and a lineEnd of 10 does not.
            if (lineEnd < text.length()) {
                setText(firstLineText+"...");
            }
            else {
            	setText(firstLineText);
            }
        } 
        super.onDraw(canvas);
    }
}
