/*
 * Handler callback for DetailActivity_ that turns message codes 0, 1 and 2 into collect-icon
 * changes and toasts, and ignores any other code. Each toast gets a 50 dp offset. The two
 * animations are loaded lazily on the first code-0 message and kept in fields for later messages.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

// Shows the result of a collect / uncollect request.
final class AnimatedToastHandler implements Handler.Callback {
    private Animation inAnimation;
    private Animation outAnimation;
    final DetailActivity_ activity;

    AnimatedToastHandler(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Lazy loading means each animation is inflated from resources at most once per
                // handler instance, using the application context.
                if (this.inAnimation == null) {
                    this.inAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), 2131034124);
                }

                if (this.outAnimation == null) {
                    this.outAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), 2131034148);
                }

                // Code 0 sets one icon resource and plays the out animation on it. Code 1 sets the
                // other icon with no animation.
                this.activity.collectIcon.setImageResource(2130838141);
                this.activity.collectIcon.startAnimation(this.outAnimation);
                ToastUtils.show(this.activity, this.activity.getApplicationContext().getResources().getString(2131296464), true, AndroidUtil.dpToPx(this.activity.getApplicationContext(), 50.0f));
                break;
            case 1:
                // Code 1 shows its toast before changing the icon. Code 2 only shows a toast and
                // leaves the icon as it is.
                ToastUtils.show(this.activity, this.activity.getApplicationContext().getResources().getString(2131296442), true, AndroidUtil.dpToPx(this.activity.getApplicationContext(), 50.0f));
                this.activity.collectIcon.setImageResource(2130838142);
                break;
            case 2:
                ToastUtils.show(this.activity, this.activity.getApplicationContext().getResources().getString(2131296443), true, AndroidUtil.dpToPx(this.activity.getApplicationContext(), 50.0f));
                break;
            default:
                break;
        }

        if (message.what != 0 && 1 != message.what) {
            int what = message.what;
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
