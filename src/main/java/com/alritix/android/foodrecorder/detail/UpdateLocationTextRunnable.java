/*
 * Writes a geocoded address into the add-record screen's address field. LocationLookupThread posts
 * it to the UI thread, since views may only be changed there, and it takes the activity from that
 * thread.
 */
package com.alritix.android.foodrecorder.detail;

import com.alritix.android.view.LabeledEditText;

import app.geo.ValueHolder;

final class UpdateLocationTextRunnable implements Runnable {
	
	final LocationLookupThread owner;
	final ValueHolder result;
	
	UpdateLocationTextRunnable(LocationLookupThread owner, ValueHolder result) {
		this.owner = owner;
		this.result = result;
	}
	
	
	@Override
	public final void run() {
		LabeledEditText addressInput = AddRecordActivity.getAddressInput(this.owner.activity);
		addressInput.getEditText().setText(this.result.getText());
	}
}
