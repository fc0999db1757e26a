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
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier viewInjectorHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // The value equals the mask, so only bit 128 is set and other window flags stay as they
        // were. This happens before super.onCreate and the layout.
        getWindow().setFlags(128, 128);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjectorHelper);
        setContentView(0x7f030004);
    }

    // Non-generic override, so that this class implements HasViews.findViewById(int).
    public final View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Each overload binds the views right after the layout is set.
     */
    public final void setContentView(int i) {
        super.setContentView(i);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * afterViews() runs once all eight fields are assigned. An id absent from the layout leaves
     * its field null.
     */
    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews viewfinder) {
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
