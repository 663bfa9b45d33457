package com.alritix.android.view.pageCtrl;

import android.animation.ValueAnimator;

/**
 * Moves the indicator with each animation frame: x takes the animated value, and the page offset
 * the part of the way from startX to endX gone so far.
 */
public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlexiblePageControl control;
    final int endX;
    final int startX;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int x = (Integer) animator.getAnimatedValue();
        FlexiblePageControl.setIndicatorX(this.control, x);
        // E.g. startX 100, endX 300 and x 150 give an offset of 0.25. The offset runs from 0 at
        // startX to 1 at endX.
        FlexiblePageControl.setPageOffset(this.control, (float) (x - this.startX) / (float) (this.endX - this.startX));
        this.control.invalidate();
    }

    IndicatorUpdateListener(FlexiblePageControl control, int endX, int startX) {
        this.control = control;
        this.endX = endX;
        this.startX = startX;
    }
}
