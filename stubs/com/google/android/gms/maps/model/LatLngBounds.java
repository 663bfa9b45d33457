// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
package com.google.android.gms.maps.model;

public final class LatLngBounds
{
	public final LatLng southwest;
	public final LatLng northeast;

	/**
	 * No check is made here; the real one throws IllegalArgumentException when south lies above
	 * north.
	 */
	public LatLngBounds(LatLng southwest, LatLng northeast)
	{
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public LatLng getCenter()
	{
		double lat = (southwest.latitude + northeast.latitude) / 2.0;
		double west = southwest.longitude;
		double east = northeast.longitude;
		double lng = (west <= east) ? (east + west) / 2.0 : (east + 360.0 + west) / 2.0;
		return new LatLng(lat, lng);
	}

	public static final class Builder
	{
		private double south = Double.POSITIVE_INFINITY;
		private double north = Double.NEGATIVE_INFINITY;
		private double west = Double.NaN;
		private double east = Double.NaN;

		public Builder()
		{
		}

		// As in the real API: on the longitude the bounds grow on the side that keeps them smallest.
		public Builder include(LatLng point)
		{
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			double lng = point.longitude;
			if (Double.isNaN(west))
			{
				west = lng;
				east = lng;
			}
			else if (!((west <= east) ? ((west <= lng) && (lng <= east)) : ((west <= lng) || (lng <= east))))
			{
				if ((((west - lng) + 360.0) % 360.0) < (((lng - east) + 360.0) % 360.0))
				{
					west = lng;
				}
				else
				{
					east = lng;
				}
			}
			return this;
		}

		public LatLngBounds build()
		{
			if (Double.isNaN(west))
			{
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
