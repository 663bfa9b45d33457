// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
// It only keeps the drawable resource id it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor
{
	final int resourceId;

	BitmapDescriptor(int resourceId)
	{
		this.resourceId = resourceId;
	}
}
