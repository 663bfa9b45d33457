/*
 * Moves the activity's marker, when one exists, to each tapped map position. It also shows the
 * tapped latitude and longitude as formatted text in the activity's coordinate switcher. Both the
 * marker and the switcher are reached through static accessors on the activity given at
 * construction.
 */
package com.alritix.android.foodrecorder.common;

import android.widget.TextSwitcher;

import app.geo.GeoHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class MapClickListener implements GoogleMap.OnMapClickListener
{
	final LocationSelectionActivity activity;
	

	MapClickListener(LocationSelectionActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final void onMapClick(LatLng aLatLng)
	{
		if (LocationSelectionActivity.getMarker(this.activity) != null)
		{
			Marker marker = LocationSelectionActivity.getMarker(this.activity);
			marker.setPosition(aLatLng);
		}

		TextSwitcher ts = LocationSelectionActivity.getCoordinateSwitcher(this.activity);
		ts.setText(GeoHelper.INSTANCE.formatCoordinates(aLatLng.latitude, aLatLng.longitude));
	}
}
