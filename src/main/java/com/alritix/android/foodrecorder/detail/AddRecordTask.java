/*
 * Runnable that either scrolls the add-record form or starts an address lookup for the record's
 * coordinates, depending on its mode; in both modes target is cast to AddRecordActivity.
 */
package com.alritix.android.foodrecorder.detail;

import android.view.View;
import android.widget.ScrollView;

import com.alritix.android.data.FoodRecord;

public final class AddRecordTask implements Runnable {
	
	public final int mode;
	public final Object target;
	
	public AddRecordTask(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}
	
	
	// mode 0 scrolls the form to the bottom, mode 1 looks up the address of the record's location
	@Override
	public final void run() {
		switch (mode) {
		case 0:
			ScrollView scrollView = AddRecordActivity.getScrollView((AddRecordActivity)target);
			scrollView.fullScroll(View.FOCUS_DOWN);
			break;
			
		case 1:
			AddRecordActivity activity = (AddRecordActivity)target;

			{
				FoodRecord record = AddRecordActivity.getRecord(activity);
				double latitude = record.getLatitude();
				record = AddRecordActivity.getRecord(activity);
				double longitude = record.getLongitude();
				// The coordinates are read on the thread that runs this task and passed by value,
				// so the lookup does not read the record again.
				AddRecordActivity.fetchAddressFor(activity, latitude, longitude);
			}
			
			break;
			
		default:
			// Throwing null raises a NullPointerException, so any mode other than 0 or 1 fails
			// when run instead of being ignored.
			throw null;
		}
	}
}
