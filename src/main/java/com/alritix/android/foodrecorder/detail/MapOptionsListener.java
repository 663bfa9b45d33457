/*
 * Callback for a list dialog of actions on a record's location, where which is the tapped row. Row
 * 0 opens Street View at the record's coordinates, rows 1 and 2 hand off to the activity's sendSms
 * and shareByLine, and row 3 opens directions from the last tracked position to the record. The
 * dialog is dismissed after any row, including unknown ones.
 */
package com.alritix.android.foodrecorder.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.alritix.android.data.FoodRecord;

import app.geo.LocationTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MapOptionsListener extends Lambda implements Function2 {
	
	final RecordActivity activity;
	final FoodRecord record;
	
	MapOptionsListener(RecordActivity activity, FoodRecord record) {
		super(2);
		this.activity = activity;
		this.record = record;
	}
	
	
	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface)dialog;
		Context context;
		double latitude;
		double longitude;
		double targetLatitude;
		double targetLongitude;

		switch (((Number)which).intValue()) {
			case 0:
				context = this.activity;
				latitude = this.record.getLatitude();
				longitude = this.record.getLongitude();

				// If no app handles the streetview URI, startActivity throws and the tap only
				// dismisses the dialog.
				try {
					Uri uri = Uri.parse("google.streetview:cbll=" + latitude + "," + longitude);
					context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					// ignored
				}
				break;
			case 1:
				RecordActivity.sendSms(this.activity);
				break;
			case 2:
				RecordActivity.shareByLine(this.activity);
				break;
			case 3:
				LocationTracker track = LocationTracker.getInstance();
				Location cur = null;
				if (track != null) {
					cur = track.getLastLocation();
				}

				// Without a tracker or a last known fix, row 3 only dismisses the dialog.
				if (cur != null) {
					context = this.activity;
					latitude = cur.getLatitude();
					longitude = cur.getLongitude();
					targetLatitude = this.record.getLatitude();
					targetLongitude = this.record.getLongitude();
					// Coordinates are joined as latitude,longitude for the saddr and daddr values;
					// for example, 35.5 and 139.7 give 35.5,139.7.
					String start = String.valueOf(latitude) + "," + longitude;
					String end = String.valueOf(targetLatitude) + "," + targetLongitude;

					try {
						Uri uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + start + "&daddr=" + end + "&hl=en");
						context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (Exception e) {
						// ignored
					}
				}
				break;
		}

		if (dialogInterface != null) {
			dialogInterface.dismiss();
		}

		return Unit.INSTANCE;
	}
}
