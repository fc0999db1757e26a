/*
 * Listens to a DropDownListView animation and reacts only when it ends: the header state is reset,
 * then the list scrolls back to its first item; start, cancel and repeat do nothing.
 */
package com.dorvilin.cyjx.market.view.customview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class RefreshAnimatorListener implements AnimatorListener {

    final DropDownListView listView;

    RefreshAnimatorListener(DropDownListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }


    @Override
    public final void onAnimationCancel(Animator animator) {

    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        listView.resetHeaderState();
        listView.scrollToFirstItem();
    }


    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
