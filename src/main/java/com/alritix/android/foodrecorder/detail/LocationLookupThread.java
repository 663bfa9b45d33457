/*
 * Background thread that turns a latitude and longitude into an address for the add-record screen.
 * It geocodes, posts the text update to the UI thread when a result comes back, and posts the
 * progress-dialog dismissal last, whether the lookup succeeded or threw.
 */
package com.alritix.android.foodrecorder.detail;

import app.geo.GeoHelper;
import app.geo.ValueHolder;

public final class LocationLookupThread extends Thread {
	
	final AddRecordActivity activity;
	final double latitude;
	final double longitude;
	
	LocationLookupThread(AddRecordActivity activity, double latitude, double longitude) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	
	@Override
	public void run() {
		try {
			// An interrupt during this half-second pause lands in the catch, which skips the
			// geocoding.
			sleep(500L);
			ValueHolder location = GeoHelper.INSTANCE.geocode(this.activity, this.latitude, this.longitude);
			if (location != null) {
				this.activity.runOnUiThread(new UpdateLocationTextRunnable(this, location));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.activity.runOnUiThread(DismissProgressRunnable.instance);
	}
}
