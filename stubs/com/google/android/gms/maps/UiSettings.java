// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
package com.google.android.gms.maps;

public final class UiSettings
{
	private boolean compassEnabled = true;
	private boolean myLocationButtonEnabled = true;
	private boolean rotateGesturesEnabled = true;
	private boolean zoomControlsEnabled = true;
	private boolean zoomGesturesEnabled = true;

	UiSettings()
	{
	}

	public void setCompassEnabled(boolean enabled)
	{
		compassEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
		myLocationButtonEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled)
	{
		rotateGesturesEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled)
	{
		zoomControlsEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled)
	{
		zoomGesturesEnabled = enabled;
	}
}
