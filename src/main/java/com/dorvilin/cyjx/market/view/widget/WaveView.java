/*
 * Hosts a chart on a SurfaceView: each surfaceCreated starts a new thread running the single
 * WaveRenderer built in the constructor. computeLayout turns the view size, labels and amplitudes
 * into chart coordinates, so width, height and labels must be set before it runs.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private WaveRenderer renderThread;
    int width, height;
    int startX = 50;
    int horizontalMargin;

    /**
     * Value plotted six vertical units above baseY, the top of the amplitude range.
     */
    int maxValue = 1000;

    int verticalUnit;
    String unit = "(次)";

    int xStep;
    int baseY;
    float amplitudeScale;

    List<String> labels;
    List<String> subLabels;
    List<Float> points;

    Context context;

    // Derives the chart geometry from the view size and stores x/y pairs for each label
    void computeLayout() {
        // Example: an 800 x 800 view with 7 labels gives margin 40, xStep (800 - 120) / 6 = 113,
        // verticalUnit 100, scale 0.6 and baseY 700, so amplitude 500 plots at y 400 and maxValue
        // at y 100. It needs at least two labels, since one makes the integer division by zero
        // throw, and no more labels than amplitudes has entries.
        horizontalMargin = width / 20;
        xStep = (width - horizontalMargin * 3) / (labels.size() - 1);
        verticalUnit = height / 8;
        amplitudeScale = verticalUnit * 6.0F / maxValue;
        startX = horizontalMargin * 2;
        baseY = verticalUnit * 7;
        // Flat list that alternates x and y for each label; 14 is only the starting capacity,
        // enough for 7 labels.
        points = new ArrayList<Float>(14);
        for (int i = 0; i < labels.size(); i++) {
            points.add(Float.valueOf(horizontalMargin * 2.0F + xStep * i));
            points.add(Float.valueOf(baseY - amplitudes[i] * amplitudeScale));
        }
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        renderThread = new WaveRenderer(this, getHolder());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        new Thread(renderThread).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * One raw value for each label index, with 10 slots; computeLayout scales each one by
     * amplitudeScale upward from baseY.
     */
    float[] amplitudes = new float[10];
}
