package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.model.CommentsInfo;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

/**
 * Reads extras, sets the layout and binds the comment views before afterViews().
 */
public final class CommentActivity_ extends CommentActivity
    implements a.a.a.a.a_2, a.a.a.a.b_2
{

    private final a.a.a.a.c viewHelper = new a.a.a.a.c();

    public final void onCreate(Bundle bundle) {
        a.a.a.a.c viewInjectorHelper = a.a.a.a.c.a(viewHelper);
        a.a.a.a.c.a((a.a.a.a.b_2) this);
        // Extras come before super.onCreate, so busType and commentsInfo are set when the parent
        // starts.
        readIntentExtras();
        requestWindowFeature(1);
        super.onCreate(bundle);
        a.a.a.a.c.a(viewInjectorHelper);
        setContentView(0x7f030026);
    }

    public final void setContentView(int i) {
        super.setContentView(i);
        viewHelper.a((a.a.a.a.a_2) this);
    }

    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewHelper.a((a.a.a.a.a_2) this);
    }

    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((a.a.a.a.a_2) this);
    }

    /**
     * For key code 4 without repeat, this calls onBackPressed only when a.a.a.a_2.a() is below 5.
     * The key still reaches super.
     */
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        if (a.a.a.a_2.a() < 5 && i == 4 && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    /**
     * Views are bound before afterViews(). Missing ids leave their fields null.
     */
    @Override
    public final void a(a.a.a.a.a_2 viewfinder) {
        commentListView = (DropDownListView) viewfinder.findViewById(0x7f0c013c);
        backText = (TextView) viewfinder.findViewById(0x7f0c0048);
        commentEdit = (EditText) viewfinder.findViewById(0x7f0c013d);
        sendButton = (Button) viewfinder.findViewById(0x7f0c013e);
        bottomLayout = (RelativeLayout) viewfinder.findViewById(0x7f0c0389);
        afterViews();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("bustype")) {
                busType = bundle.getInt("bustype");
            }
            // The value is cast to CommentsInfo. Another type stored under this key throws
            // ClassCastException.
            if (bundle.containsKey("CommentsInfo")) {
                commentsInfo = (CommentsInfo) bundle.getSerializable("CommentsInfo");
            }
        }
    }

    /**
     * A replacement intent re-reads both extras. Absent keys keep the earlier values.
     */
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }
}
