/*
 * Sets up a Google map asynchronously and forwards its events to a listener that is held only
 * weakly. The constructor requests the map, and onMapReady stores it, configures gestures and
 * layers, enables the my-location layer and centres the camera when a location permission is
 * granted and a last location is known, then reports the map to the listener. Info-window clicks
 * are passed on as marker selections. getMap returns null until onMapReady has run.
 */
package app.map.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.geo.LocationTracker;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class LocationMapController
        implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
    /**
     * Set true at the end of the constructor and passed to setMyLocationEnabled.
     */
    private boolean initialized;
    /**
     * Weak, so the controller does not keep the listener alive; once it is collected, callbacks
     * are dropped without error.
     */
    private final WeakReference listenerRef;
    private GoogleMap map;
    private final SupportMapFragment mapFragment;

    public LocationMapController(SupportMapFragment mapFragment, LocationMapListener aListener) {
        super();
        Intrinsics.checkParameterIsNotNull(mapFragment, "mapFragment");
        Intrinsics.checkParameterIsNotNull(aListener, "aListener");
        this.mapFragment = mapFragment;
        // The map arrives later through onMapReady, so map stays null right after construction.
        mapFragment.getMapAsync(this);
        this.listenerRef = new WeakReference(aListener);
        this.initialized = true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intrinsics.checkParameterIsNotNull(marker, "aMarker");
        // Does nothing if the listener has been garbage collected.
        if ((this.listenerRef != null) && (this.listenerRef.get() != null)) {
            LocationMapListener listener = (LocationMapListener) this.listenerRef.get();
            if (listener != null) {
                listener.onMarkerSelected(marker);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap aMap) {
        Intrinsics.checkParameterIsNotNull(aMap, "aMap");
        this.map = aMap;
        // Registering this routes info-window taps to onInfoWindowClick.
        aMap.setOnInfoWindowClickListener(this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);

        uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true);

        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);

        uiSettings = aMap.getUiSettings();

        uiSettings.setRotateGesturesEnabled(true);
        aMap.setIndoorEnabled(true);
        aMap.setBuildingsEnabled(true);
        if (this.map != null) {

            // Any exception from the permission checks, the location layer or the camera move is
            // swallowed, so the listener below is still notified.
            try {
                Context ctx = this.mapFragment.getContext();
                if (ctx != null) {
                    int fineLocation = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION");
                    if ((ctx = this.mapFragment.getContext()) != null) {
                        int coarseLocation = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION");
                        // The location layer and camera move need at least one location permission
                        if ((fineLocation == PackageManager.PERMISSION_GRANTED) || (coarseLocation == PackageManager.PERMISSION_GRANTED)) {
                            if (this.map != null) {
                                this.map.setMyLocationEnabled(this.initialized);

                                LocationTracker tracker = LocationTracker.getInstance();

                                // The camera moves only when the tracker exists and reports a
                                // location; otherwise the map keeps its default camera position.
                                if ((tracker != null) && (tracker.hasLocation()))
                                        {
                                            Location location;

                                    LocationTracker lastTracker = LocationTracker.getInstance();
                                if (lastTracker != null) {
                                    location = lastTracker.getLastLocation();
                                } else {
                                    location = null;
                                }
                                    if (location != null) {
                                        if (this.map != null) {
                                            // Center the camera on the current position
                                            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                                    location.getLongitude()), 15.0F));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception Ex) {

            }
        }
        // Runs whether or not the location setup succeeded, handing the listener the configured
        // map.
        if ((this.listenerRef != null) && (this.listenerRef.get() != null)) {
            LocationMapListener listener = (LocationMapListener) this.listenerRef.get();
            if (listener != null) {
                listener.onMapChanged(aMap);
            }
        }
    }

    /**
     * Null until onMapReady has stored the map.
     */
    public final GoogleMap getMap() {
        return this.map;
    }
}
