package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Sets a window flag and the layout, then fills the parent's view fields before afterViews().
 */
public final class CameraVideoActivity_ extends CameraVideoActivity
    implements a.a.a.a.a_2, a.a.a.a.b_2
{

    private final a.a.a.a.c viewHelper = new a.a.a.a.c();

    public final void onCreate(Bundle bundle) {
        a.a.a.a.c viewInjectorHelper = a.a.a.a.c.a(viewHelper);
        a.a.a.a.c.a((a.a.a.a.b_2) this);
        // The value equals the mask, so only bit 128 is set and other window flags stay as they
        // were. This happens before super.onCreate and the layout.
        getWindow().setFlags(128, 128);
        super.onCreate(bundle);
        a.a.a.a.c.a(viewInjectorHelper);
        setContentView(0x7f030004);
    }

    /**
     * Each overload binds the views right after the layout is set.
     */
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
     * afterViews() runs once all eight fields are assigned. An id absent from the layout leaves
     * its field null.
     */
    @Override
    public final void a(a.a.a.a.a_2 viewfinder) {
        timeText = (TextView) viewfinder.findViewById(0x7f0c004a);
        hintText = (TextView) viewfinder.findViewById(0x7f0c004d);
        bottomLayout = (RelativeLayout) viewfinder.findViewById(0x7f0c004c);
        recordButton = (ImageButton) viewfinder.findViewById(0x7f0c004e);
        doneButton = (Button) viewfinder.findViewById(0x7f0c004f);
        headerText = (TextView) viewfinder.findViewById(0x7f0c0049);
        previewFrame = (FrameLayout) viewfinder.findViewById(0x7f0c004b);
        backImage = (ImageView) viewfinder.findViewById(0x7f0c0048);
        afterViews();
    }
}
