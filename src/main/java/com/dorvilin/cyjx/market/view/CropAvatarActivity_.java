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
    implements a.a.a.a.a_2, a.a.a.a.b_2
{

    private final a.a.a.a.c viewHelper = new a.a.a.a.c();

    public final void onCreate(Bundle bundle) {
        a.a.a.a.c viewInjectorHelper = a.a.a.a.c.a(viewHelper);
        a.a.a.a.c.a((a.a.a.a.b_2) this);
        // uri must be read before the layout is set, because binding the views starts the image
        // load.
        readIntentExtras();
        requestWindowFeature(1);
        super.onCreate(bundle);
        a.a.a.a.c.a(viewInjectorHelper);
        setContentView(0x7f030006);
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

    @Override
    public final void a(a.a.a.a.a_2 viewfinder) {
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
