// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
package com.google.android.gms.maps.model;

public final class LatLng
{
	public final double latitude;
	public final double longitude;

	// As in the real API: the latitude is clamped to [-90, 90], the longitude wrapped into [-180, 180).
	public LatLng(double latitude, double longitude)
	{
		if ((-180.0 <= longitude) && (longitude < 180.0))
		{
			this.longitude = longitude;
		}
		else
		{
			this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		}
		this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof LatLng))
		{
			return false;
		}
		LatLng that = (LatLng) other;
		return (Double.doubleToLongBits(latitude) == Double.doubleToLongBits(that.latitude))
				&& (Double.doubleToLongBits(longitude) == Double.doubleToLongBits(that.longitude));
	}

	@Override
	public int hashCode()
	{
		return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
	}

	@Override
	public String toString()
	{
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
