package com.alritix.android.view.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class OutsideTouchListener
        implements View.OnTouchListener
{
    final PopupHost menu;

    /**
     * Only action 4 is handled. It dismisses the host's window, if there is one, and consumes the
     * event. Every other action returns false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() != 4)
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
