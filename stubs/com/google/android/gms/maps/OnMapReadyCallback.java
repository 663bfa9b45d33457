// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
	void onMapReady(GoogleMap googleMap);
}
