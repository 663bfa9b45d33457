package com.alritix.android.view.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class OutsideTouchListener
        implements View.OnTouchListener
{
    final PopupHost menu;

    /**
     * Only ACTION_OUTSIDE is handled: it dismisses the host's window, if any, and consumes the
     * event. Every other action returns false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() != MotionEvent.ACTION_OUTSIDE)
        {
            return false;
        }
        PopupWindow window = this.menu.getWindow();
        if (window != null)
        {
            window.dismiss();
        }
        return true;
    }

    OutsideTouchListener(PopupHost aHost)
    {
        this.menu = aHost;
    }
}
