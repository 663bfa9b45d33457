// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
// It keeps its markers, map type, camera target, listeners, info window adapter and switches.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners and the info window adapter are only stored and never called, unlike the real map,
 * which calls them on taps; a bounds camera update keeps the earlier zoom (its NaN zoom is
 * skipped), whereas the real map zooms to fit the bounds.
 */
public class GoogleMap
{
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnInfoWindowClickListener
	{
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);
	}

	public interface InfoWindowAdapter
	{
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private int nextMarkerId;
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2.0f;
	private LatLngBounds cameraBounds;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnMapClickListener onMapClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private boolean myLocationEnabled;
	private boolean buildingsEnabled = true;
	private boolean indoorEnabled = true;
	private final UiSettings uiSettings = new UiSettings();

	GoogleMap()
	{
	}

	public final Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker("m" + nextMarkerId++, options);
		markers.add(marker);
		return marker;
	}

	public final void clear()
	{
		markers.clear();
	}

	public final UiSettings getUiSettings()
	{
		return uiSettings;
	}

	public final void moveCamera(CameraUpdate update)
	{
		cameraTarget = update.target;
		cameraBounds = update.bounds;
		if (!Float.isNaN(update.zoom))
		{
			cameraZoom = update.zoom;
		}
	}

	public final void setMapType(int type)
	{
		mapType = type;
	}

	public final void setMyLocationEnabled(boolean enabled)
	{
		myLocationEnabled = enabled;
	}

	public final void setBuildingsEnabled(boolean enabled)
	{
		buildingsEnabled = enabled;
	}

	public final boolean setIndoorEnabled(boolean enabled)
	{
		indoorEnabled = enabled;
		return true;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter)
	{
		infoWindowAdapter = adapter;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener)
	{
		onInfoWindowClickListener = listener;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		onMarkerClickListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener)
	{
		onMapClickListener = listener;
	}
}
