/*
 * Stacks a label row above a single-line edit box. The row pairs a white title with a smaller
 * light-grey value text, and the edit box fills the width below. Getters hand out the three child
 * views so callers fill and read them directly.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.android.view.text.ExtendedEditText;

/**
 * class for easily create text view with edit box
 */
public final class LabeledEditText extends LinearLayout
{
    private final TextView titleView;
    private final TextView valueView;
    private final ExtendedEditText editText;

    /**
     * class constructor
     * @param aTitle title text
     * @param aContext <code>Activity's context </code>
     */
    public LabeledEditText(final CharSequence aTitle, final CharSequence textValue,
                           final Context aContext)
    {
        super(aContext);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Horizontal row with bottom gravity, so the title at size 18 and the value at size 15
        // share a bottom line.
        LinearLayout lable = new LinearLayout(aContext);
        lable.setOrientation(LinearLayout.HORIZONTAL);
        lable.setGravity(Gravity.BOTTOM);
        this.addView(lable);

        this.titleView = new TextView(aContext);
        this.titleView.setText(aTitle);
        this.titleView.setSingleLine();
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(18);
        this.titleView.setPadding(2, 0, 0, 0);
        lable.addView(this.titleView);

        this.valueView = new TextView(aContext);
        // A null value shows as empty text instead of being passed on.
        this.valueView.setText((textValue == null) ? "" : textValue);
        this.valueView.setSingleLine();
        this.valueView.setTextColor(Color.LTGRAY);
        this.valueView.setTextSize(15);
        // A left padding of 6 leaves a gap after the title, which itself has only 2.
        this.valueView.setPadding(6, 0, 0, 0);
        lable.addView(this.valueView);

        this.editText = new ExtendedEditText(aContext);
        this.editText.setSingleLine(true);
        // Fill-parent width and wrap-content height make the box span the whole widget under the
        // label row.
        this.addView(this.editText, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Keeps the widget at least 80 pixels tall even when its texts are short.
        this.setMinimumHeight(80);
    }

    public final ExtendedEditText getEditText()
    {
        return this.editText;
    }

    public final TextView getValueView()
    {
        return this.valueView;
    }

    public final TextView getTitleView()
    {
        return this.titleView;
    }
}
