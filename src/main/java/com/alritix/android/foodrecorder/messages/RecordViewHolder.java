/*
 * Keeps the thumbnail, rating bar and three text views of one displayed food record together, so
 * they can be stored once and read back later. It holds no logic, and each view stays null until
 * its setter is called.
 */
package com.alritix.android.foodrecorder.messages;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class RecordViewHolder {
    public final ImageView getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(ImageView imageView) {
        thumbnail = imageView;
    }

    public final TextView getPrimaryText() {
        return primaryText;
    }

    public final void setPrimaryText(TextView textView) {
        primaryText = textView;
    }

    public final RatingBar getRatingBar() {
        return ratingBar;
    }

    public final void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public final TextView getSecondaryText() {
        return secondaryText;
    }

    public final void setSecondaryText(TextView textView) {
        secondaryText = textView;
    }

    public final TextView getTertiaryText() {
        return tertiaryText;
    }

    public final void setTertiaryText(TextView textView) {
        tertiaryText = textView;
    }

    /**
     * The holder neither creates nor checks these views; whatever the setters receive, including
     * null, the getters return unchanged.
     */
    private ImageView thumbnail;
    private TextView primaryText;
    private RatingBar ratingBar;
    private TextView secondaryText;
    private TextView tertiaryText;
}
