/*
 * Animator listener that reacts only when an indicator animation ends. At that point it returns
 * the control to the idle state, fixes its indicator x, clears the page offset and triggers a
 * redraw.
 */
package com.alritix.android.view.pageCtrl;

import android.animation.Animator;

public final class AnimationEndListener implements Animator.AnimatorListener {
    final FlexiblePageControl control;
    final int page;

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FlexiblePageControl.setAnimationState(this.control, FlexiblePageControl.getIdleState());
        // Here page holds the animation's target x, since animateIndicator passes endX. indicatorX
        // therefore lands exactly where the animation finished.
        FlexiblePageControl.setIndicatorX(this.control, this.page);
        FlexiblePageControl.setPageOffset(this.control, 0.0F);
        this.control.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    AnimationEndListener(FlexiblePageControl control, int page) {
        this.control = control;
        this.page = page;
    }
}
