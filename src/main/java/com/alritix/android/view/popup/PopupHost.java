package com.alritix.android.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Owns the PopupWindow a popup shows in. A touch outside the window closes it.
 */
public abstract class PopupHost
{
    protected final Context context;

    private final PopupWindow window;

    protected PopupHost(Context aContext)
    {
        this.context = aContext;
        this.window = new PopupWindow(aContext);
        // Set once here, before any content, so every showing of this window routes its touches
        // through this listener.
        this.window.setTouchInterceptor(new OutsideTouchListener(this));
    }

    public final PopupWindow getWindow()
    {
        return this.window;
    }

    /**
     * Shows the content in the window, dropped down from the anchor.
     */
    protected final void showContent(View aContent, View aAnchor)
    {
        this.window.setContentView(aContent);
        this.window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable with outside touch on lets a tap outside close the window, and the popup gets
        // key events such as back.
        this.window.setFocusable(true);
        this.window.setOutsideTouchable(true);
        this.window.showAsDropDown(aAnchor);
    }

    public void dismiss()
    {
        this.window.dismiss();
    }
}
