/*
 * Shows a white title line above a five-star rating bar that starts at zero, in a vertical
 * LinearLayout at least 60 pixels tall; callers reach both parts through the getters.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class LabeledRatingBar extends LinearLayout
{
    private final TextView titleView;
    private final RatingBar ratingBar;

    public LabeledRatingBar(final CharSequence aTitle, final Context aContext)
    {
        super(aContext);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.titleView = new TextView(aContext);
        this.titleView.setText(aTitle);
        this.titleView.setSingleLine();
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(18);
        this.titleView.setPadding(2, 0, 0, 0);
        this.addView(this.titleView);

        this.ratingBar = new RatingBar(aContext);
        this.ratingBar.setNumStars(5);
        // Starts with no stars filled, so an untouched bar reads as a rating of 0.
        this.ratingBar.setRating(0);
        // Wrap-content width keeps the bar at its five-star size instead of stretching it across
        // the widget.
        this.addView(this.ratingBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setMinimumHeight(60);
    }

    public final RatingBar getRatingBar()
    {
        return this.ratingBar;
    }

    public final TextView getTitleView()
    {
        return this.titleView;
    }
}
