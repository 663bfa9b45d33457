/*
 * Shows a modal wait popup with a message above a spinning progress bar, and later closes it.
 * showProgress builds a new Dialog on each call and stores it in the dialog field. dismiss closes
 * that stored dialog and clears the field, so it acts on the dialog from the most recent
 * showProgress. The shared instance is set and read through the static accessors.
 */
package com.alritix.android.foodrecorder.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alritix.android.app.ActivityHolder;
import com.alritix.android.app.ActivityHost;
import com.alritix.android.foodrecorder.Dimens;
import com.alritix.android.foodrecorder.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProgressDialogHelper {
    public final void showProgress(String aMessage,
                                   Context aContext) {
        dialog = new Dialog(aContext);

        Window window = dialog.getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The dialog is not cancelable, so the back key cannot close it; only dismiss does.
        dialog.setCancelable(false);
        float contentSize = CONTENT_SIZE;
        Activity activity;
        ActivityHolder holder = ActivityHolder.getInstance();
        ActivityHost host;
        if(holder != null) {
            host = holder.getHost();
        } else {
            host = null;
        }

        activity = host.getActivity();
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // CONTENT_SIZE is in density-independent units. For example, at density 2.0 the value 20
        // becomes 40 pixels, used as the left and right margins.
        contentSize = contentSize * outMetrics.density;
        int margin = (int) contentSize;
        // Twice the Dimens padding, used as the bottom margin of both the label and the progress
        // bar.
        int padding = (Dimens.instance.getPadding()) * 2;
        /* layout */
        LinearLayout layout = new LinearLayout(aContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.popup_full_dark);
        /* message label */
        TextView labelMessage = new TextView(aContext);
        labelMessage.setText(aMessage);
        labelMessage.setGravity(Gravity.CENTER);
        labelMessage.setTextColor(Color.WHITE);
        // setTextSize with a plain number uses scaled pixels, so the size 18 follows the user's
        // font scale.
        labelMessage.setTextSize(18);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, Dimens.instance.getPadding(), margin, padding);
        layout.addView(labelMessage, params);
        /* progress bar */
        ProgressBar progressBar = new ProgressBar(aContext);
        progressBar.setIndeterminate(true);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, padding);
        layout.addView(progressBar, params);
        /* show */
        dialog.setContentView(layout);
        dialog.show();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Clearing the field makes a repeated dismiss do nothing.
        dialog = null;
    }

    public ProgressDialogHelper(DefaultConstructorMarker marker) {
        dialog = null;
    }

    // static
    public static final ProgressDialogHelper getInstance() {
        return instance;
    }

    // static
    public static final void setInstance(ProgressDialogHelper instance) {
        ProgressDialogHelper.instance = instance;
    }

    static {
        CONTENT_SIZE = (float) 20;
    }

    /**
     * Set by showProgress and cleared by dismiss; null when no wait popup is tracked.
     */
    private Dialog dialog;

    private static ProgressDialogHelper instance;

    // static
    private static final float CONTENT_SIZE;
}
