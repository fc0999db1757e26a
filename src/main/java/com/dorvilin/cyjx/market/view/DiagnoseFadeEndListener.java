/*
 * Fills in one diagnosis row when its fade animation ends: the row at index loses its progress
 * spinner, gets a status text and colour, shows its icon, and then revealAnimator plays.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dorvilin.cyjx.market.R;

final class DiagnoseFadeEndListener extends AnimatorListenerAdapter {
    final Boolean normal;
    final ObjectAnimator revealAnimator;
    final int index;
    final DiagnoseActivity activity;

    DiagnoseFadeEndListener(DiagnoseActivity activity, int index, Boolean normal, ObjectAnimator revealAnimator) {
        this.activity = activity;
        this.index = index;
        // normal is a boxed Boolean and must be non-null, because the if below unboxes it.
        this.normal = normal;
        this.revealAnimator = revealAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.rowProgresses[index].setVisibility(View.GONE);
        // 判断是否正常
        if (normal) {
            activity.rowTexts[index].setText("正常");
            activity.rowTexts[index].setTextColor(activity.getResources().getColor(
                    R.color.diagnose_text_normal));
        } else {
            // Only the abnormal branch changes the icon image; a normal row keeps whatever image
            // the icon already had.
            activity.rowIcons[index].setImageResource(R.drawable.diagnose_error);
            activity.rowTexts[index].setText("异常");
            activity.rowTexts[index]
                    .setTextColor(activity.getResources().getColor(R.color.diagnose_text_abnormal));
        }

        // 显示图标
        activity.rowIcons[index].setVisibility(View.VISIBLE);
        // Started only after the icon is made visible, so the reveal plays on a shown view.
        revealAnimator.start();
    }
}
