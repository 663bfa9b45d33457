/*
 * Shared stateless rating-bar listener that holds the rating at one step or more.
 */
package com.alritix.android.foodrecorder.detail;

import android.widget.RatingBar;

final class RatingMinListener implements RatingBar.OnRatingBarChangeListener {
	
	public static final RatingMinListener instance = new RatingMinListener();
	
	// keeps the rating from dropping to zero
	@Override
	public final void onRatingChanged(RatingBar aBar, float aRating, boolean fromUser) {
		if (aRating <= 0) {
			// setRating fires this listener again with a positive value, so this does not loop;
			// for example, a step of 0.5 turns 0 into 0.5.
			aBar.setRating(aBar.getStepSize());
		}

	}
}
