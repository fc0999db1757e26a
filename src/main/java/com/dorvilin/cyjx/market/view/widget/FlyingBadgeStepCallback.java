/*
 * Performs one step of the flying badge's flight each time the badge's handler receives a message.
 * It moves the overlay right by stepX and up by stepY, clamps it at the target corner and pushes
 * the new position to the window manager. On the step that reaches the corner it stops the timer,
 * removes the overlay, and makes the static counter view pulse and show the task count. The
 * finished flag keeps that counter update to a single time.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.UserAccount;

final class FlyingBadgeStepCallback implements Handler.Callback
{
	final FlyingBadgeView owner;
	
	FlyingBadgeStepCallback(FlyingBadgeView flyingbadgeview)
	{
		owner = flyingbadgeview;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		// x grows and y shrinks, so the badge flies toward the upper right. Stepping can
		// overshoot; for example, x = 715 with stepX = 10 gives 725, which the next check clamps
		// to screenWidth = 720.
		owner.layoutParams.x = owner.layoutParams.x + owner.stepX;
		owner.layoutParams.y = owner.layoutParams.y - owner.stepY;
		if(owner.layoutParams.x >= FlyingBadgeView.screenWidth)
		{
			owner.layoutParams.x = FlyingBadgeView.screenWidth;
		}
		if(owner.layoutParams.y <= FlyingBadgeView.statusBarHeight)
		{
			owner.layoutParams.y = FlyingBadgeView.statusBarHeight;
		}
		 try
	      {
		        // A failed layout update is ignored and the step still goes on to the arrival
		        // check below.
		        owner.windowManager.updateViewLayout(owner, owner.layoutParams);
		 } catch(Exception e)
		 {
		 }
		// Both axes must sit on their clamp values; the axis that gets there first stays pinned
		// until the other arrives.
		if(owner.layoutParams.x == FlyingBadgeView.screenWidth && owner.layoutParams.y == FlyingBadgeView.statusBarHeight)
		{
			// Stopping the timer ends further steps, but messages already queued can still arrive;
			// the finished flag below covers those.
			owner.timer.cancel();
			try
			{
				// The window manager is fetched again here because it may have been set to null by
				// an earlier arrival.
				owner.windowManager = (WindowManager)owner.context.getSystemService("window");
				owner.windowManager.removeView(owner);
			} catch(Exception e)
			{
				e.printStackTrace();
			}
			// countView is static and is cleared after use, so only the first badge to arrive
			// updates the counter.
			if(FlyingBadgeView.countView != null && !owner.finished)
		    {
		    	Animation animation = new ScaleAnimation(0.8F, 1.2F, 0.8F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		        animation.setDuration(200L);
		        FlyingBadgeView.countView.startAnimation(animation);
		        // Downloads plus update tasks; update tasks are left out when no account is logged
		        // in (uid 0). The result is floored at 1.
		        int count = APPDownloadService.getDownloadingTasks().size() + UserAccount.updateTasks.size();
		        if(UserAccount.getInstance().uid <= 0)
		        {
		          count -= UserAccount.updateTasks.size();
		        }
		        if(count <= 0)
		        {
		        	count = 1;
		        }
		        FlyingBadgeView.countView.setText((new StringBuilder()).append(count).append("").toString());
		        FlyingBadgeView.countView.setVisibility(View.VISIBLE);
		        FlyingBadgeView.countView = null;
		        owner.windowManager = null;
		    }
		    owner.finished = true;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
}
