package com.dorvilin.cyjx.market.util;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b;
import com.b.a.b.f.a_2;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;

/**
 * Only a(String, View) shows the progress bar; every other callback hides it.
 */
public class LoadingListener implements a_2 {

    private HoloCircularProgressBar progressBar;

    public LoadingListener(HoloCircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void a(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String s, View view, b reason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void b(String s, View view) {
        progressBar.setVisibility(View.GONE);
    }

}
