/*
 * Deferred task that, when the message queue runs it, moves the control's indicator to the stored
 * page through moveIndicator.
 */
package com.alritix.android.view.pageCtrl;

public final class PageScrollRunnable implements Runnable {
    final FlexiblePageControl control;
    final int page;

    @Override
    public void run() {
        FlexiblePageControl.moveIndicator(this.control, this.page);
    }

    PageScrollRunnable(FlexiblePageControl control, int page) {
        this.control = control;
        this.page = page;
    }
}
