// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
// GoogleMap.addMarker makes it from the options, with the map's next id ("m0", "m1", ...).
package com.google.android.gms.maps.model;

public final class Marker
{
	private final String id;
	private LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;

	public Marker(String id, MarkerOptions options)
	{
		this.id = id;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.icon = options.getIcon();
	}

	public String getId()
	{
		return id;
	}

	public LatLng getPosition()
	{
		return position;
	}

	public void setPosition(LatLng latlng)
	{
		position = latlng;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSnippet()
	{
		return snippet;
	}
}
