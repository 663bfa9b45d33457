/*
 * Places a white title at the left and a spinner at the right of one RelativeLayout row, both
 * centred vertically. The title text doubles as the spinner's prompt, and the adapter passed in
 * supplies the choices. Getters expose both views.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public final class LabeledSpinner extends RelativeLayout
{
    private final TextView titleView;
    private final Spinner spinner;

    public LabeledSpinner(final CharSequence aTitle, final SpinnerAdapter aAdapter, final Context aContext)
    {
        super(aContext);

        this.titleView = new TextView(aContext);
        this.titleView.setText(aTitle);
        this.titleView.setSingleLine();
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(18);
        this.titleView.setPadding(2, 0, 0, 0);
        
        this.spinner = new Spinner(aContext);
        // The same title becomes the prompt the spinner can show above its list of choices.
        this.spinner.setPrompt(aTitle);
        this.spinner.setAdapter(aAdapter);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);       
        
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(this.titleView, params);

        // A new params object, since reusing the first one would add right-alignment to the
        // title's left-alignment rules.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(this.spinner, params);

        // Keeps the row at least 60 pixels tall.
        this.setMinimumHeight(60);
    }

    public final Spinner getSpinner()
    {
        return this.spinner;
    }

    public final TextView getTitleView()
    {
        return this.titleView;
    }
}
