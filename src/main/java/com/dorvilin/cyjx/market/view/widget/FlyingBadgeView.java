/*
 * Shows a small badge in its own overlay window over the given anchor view and moves it in steps
 * toward the top-right corner. The constructor works out per-tick steps from the static target
 * coordinates, adds the overlay and starts a 5 ms timer. Each timer task posts to the handler,
 * whose step callback moves the window and handles arrival. The target fields and the counter view
 * are static, so all badges share them.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import com.dorvilin.cyjx.market.R;

public final class FlyingBadgeView extends LinearLayout
{
	/** Target x of the flight. */
	public static int screenWidth = 0;
	/** Target y of the flight. */
	public static int statusBarHeight = 0;
	Context context;
	/**
	 * A Handler created without a Looper binds to the thread that builds this view, so the steps
	 * run on that thread.
	 */
	Handler handler = new Handler(new FlyingBadgeStepCallback(this));
	private FlyingBadgeListener listener;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	final int stepX;
	final int stepY;
	Timer timer;
	/**
	 * Static: each new badge replaces the counter view of the one before it.
	 */
	static TextView countView;
	/**
	 * Set by the step callback when the badge arrives, so the counter update runs once.
	 */
	public boolean finished = false;

	public FlyingBadgeView(Context context, View anchorView, TextView countView1, FlyingBadgeListener listener1)
	{
		super(context);
		this.context = context;
		listener = null;
		countView = countView1;
		
		windowManager = (WindowManager)context.getSystemService("window");
		LayoutInflater.from(context).inflate(R.layout.flying_badge, this);
		View contentView = findViewById(R.id.layout);
		
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = 1;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = 51;
		// The overlay takes the size declared by the inflated root layout.
		layoutParams.width = contentView.getLayoutParams().width;
		layoutParams.height = contentView.getLayoutParams().height;
		
		int[] anchorPos = new int[2];
		anchorView.getLocationOnScreen(anchorPos);
		int anchorX = anchorPos[0];
		int anchorY = anchorPos[1];
		// screenWidth and statusBarHeight must be set before construction; otherwise they stay 0.
		int deltaX = screenWidth - anchorX;
        int deltaY = anchorY - statusBarHeight;
        // The longer axis moves proportionally faster so both reach the target together
        if(deltaX > deltaY)
        {
            stepX = (int)(deltaX * 10D / deltaY);
            stepY = 10;
        } else
        {
        	stepY = (int)(deltaY * 10D / deltaX);
        	stepX = 10;
        }
        layoutParams.x = anchorX;
        layoutParams.y = anchorY;
        // The view must be attached before the timer starts, because each step updates its layout
        // through the window manager.
        windowManager.addView(this, layoutParams);
        if(timer == null)
        {
        	timer = new Timer();
        	// No delay, then a tick every 5 ms; the step callback cancels the timer when the badge
        	// arrives.
        	timer.scheduleAtFixedRate(new FlyingBadgeTimerTask(this), 0, 5L);
        }
	}
}
