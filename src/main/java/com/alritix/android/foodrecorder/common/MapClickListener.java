package com.alritix.android.foodrecorder.common;

import android.widget.TextSwitcher;

import app.geo.GeoHelper;

import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the existing marker, if any, to the tapped point and shows its formatted coordinates.
 */
final class MapClickListener implements com.google.android.gms.maps.e
{
	final LocationSelectionActivity activity;
	

	MapClickListener(LocationSelectionActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final void a(LatLng aLatLng)
	{
		// With no marker yet, only the coordinate text is updated.
		if (LocationSelectionActivity.getMarker(this.activity) != null)
		{
			com.google.android.gms.maps.model.e marker = LocationSelectionActivity.getMarker(this.activity);
			marker.c(aLatLng);
		}

		TextSwitcher ts = LocationSelectionActivity.getCoordinateSwitcher(this.activity);
		ts.setText(GeoHelper.INSTANCE.formatCoordinates(aLatLng.b, aLatLng.c));
	}
}
