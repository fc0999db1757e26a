package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.dorvilin.cyjx.market.util.ImageLoader;

/**
 * Reads the "uri" extra, sets the layout, binds views and starts loading the image to crop.
 */
public final class CropAvatarActivity_ extends CropAvatarActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier viewInjectorHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // uri must be read before the layout is set, because binding the views starts the image
        // load.
        readIntentExtras();
        requestWindowFeature(1);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjectorHelper);
        setContentView(0x7f030006);
    }

    // Non-generic override, so that this class implements HasViews.findViewById(int).
    public final View findViewById(int id) {
        return super.findViewById(id);
    }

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

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews viewfinder) {
        cropImageView = (CropImageView) viewfinder.findViewById(0x7f0c0054);
        backText = (TextView) viewfinder.findViewById(0x7f0c0048);
        titleText = (TextView) viewfinder.findViewById(0x7f0c005f);
        View view = viewfinder.findViewById(0x7f0c0055);
        // Both buttons are optional. If a view isn't in the layout, its listener is simply
        // skipped.
        if (view != null)
        {
            view.setOnClickListener(new CropFirstButtonListener(this));
        }
        view = viewfinder.findViewById(0x7f0c0056);
        if (view != null)
        {
            view.setOnClickListener(new CropSecondButtonListener(this));
        }
        titleText.setText("\u5934\u50CF\u9009\u62E9");
        // Loading starts only after cropImageView and the listeners are in place.
        ImageLoader.getInstance().loadImage(uri, new AvatarImageLoadListener(this));
        backText.setOnClickListener(new CropBackClickListener(this));
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Only "uri" is read. Without that key, uri keeps its prior value.
        if (bundle != null && bundle.containsKey("uri")) {
            uri = bundle.getString("uri");
        }
    }

    /**
     * A replacement intent refreshes uri, but the image is only reloaded on the next view binding.
     */
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }
}
