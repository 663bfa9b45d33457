/*
 * Shared stateless marker-click listener that consumes every click on a map marker.
 */
package com.alritix.android.foodrecorder.common;

final class ConsumingMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
{
	public static final ConsumingMarkerClickListener INSTANCE = new ConsumingMarkerClickListener();
	

	@Override
	public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker aMarker)
	{
		// Returning true tells the map the click is handled, so its default marker behaviour does
		// not run.
		return true;
	}
}
