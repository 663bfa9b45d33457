package com.alritix.android.foodrecorder.common;

/**
 * Returning true consumes every marker click, so the map's default marker behaviour never runs.
 */
final class ConsumingMarkerClickListener implements com.google.android.gms.maps.f
{
	public static final ConsumingMarkerClickListener INSTANCE = new ConsumingMarkerClickListener();
	

	@Override
	public final boolean a(com.google.android.gms.maps.model.e aMarker)
	{
		return true;
	}
}
