package app.map.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.d_2;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.m;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e;
import com.google.android.gms.maps.v;

import app.geo.LocationTracker;

import d.h.b.c_2;

import java.lang.ref.WeakReference;

/**
 * Sets up a map fragment, reports marker selections and map readiness to a weakly held listener,
 * so the controller never keeps the listener alive.
 */
public final class LocationMapController
        implements m, d_2 {
    private boolean initialized;
    private final WeakReference listenerRef;
    private g map;
    private final SupportMapFragment mapFragment;

    /**
     * Registers itself on the fragment right away, so the map callback may arrive later, once the
     * map is ready.
     */
    public LocationMapController(SupportMapFragment mapFragment, LocationMapListener aListener) {
        super();
        c_2.c(mapFragment, "mapFragment");
        c_2.c(aListener, "aListener");
        this.mapFragment = mapFragment;
        mapFragment.K0(this);
        this.listenerRef = new WeakReference(aListener);
        this.initialized = true;
    }

    @Override
    public void a(e marker) {
        c_2.c(marker, "aMarker");
        // The listener may already have been collected; then the event is dropped.
        if ((this.listenerRef != null) && (this.listenerRef.get() != null)) {
            LocationMapListener localMapListener = (LocationMapListener) this.listenerRef.get();
            if (localMapListener != null) {
                localMapListener.onMarkerSelected(marker);
            }
        }
    }

    /**
     * Called once the map is ready: keeps it, takes marker clicks, sets the UI options, then turns
     * on the location layer only when permitted.
     */
    @Override
    public void c(g aMap) {
        c_2.c(aMap, "aMap");
        this.map = aMap;
        // Registering this controller is what routes marker clicks to the listener.
        LocationMapController localLocationMapController = this;
        aMap.j(localLocationMapController);

        // The UI settings are fetched again before each change rather than held in one variable.
        v uiSettings = aMap.c();
        c_2.b(uiSettings, "aMap.uiSettings");
        uiSettings.d(false);

        uiSettings = aMap.c();
        c_2.b(uiSettings, "aMap.uiSettings");
        uiSettings.e(true);

        uiSettings = aMap.c();
        c_2.b(uiSettings, "aMap.uiSettings");
        uiSettings.a(true);

        uiSettings = aMap.c();
        c_2.b(uiSettings, "aMap.uiSettings");
        uiSettings.b(true);

        uiSettings = aMap.c();
        c_2.b(uiSettings, "aMap.uiSettings");

        uiSettings.c(true);
        aMap.f(true);
        aMap.e(true);
        if (this.map != null) {

            // Any failure while checking permissions or moving the camera is swallowed, so the
            // listener below is still told about the map.
            try {
                Context ctx = this.mapFragment.r();
                if (ctx != null) {
                    // A result of 0 means the permission is granted.
                    int i = androidx.core.content.a_2.a(ctx, "android.permission.ACCESS_FINE_LOCATION");
                    if ((ctx = this.mapFragment.r()) != null) {
                        int j = androidx.core.content.a_2.a(ctx, "android.permission.ACCESS_COARSE_LOCATION");
                        // The location layer and camera move need at least one location permission
                        if ((i == 0) || (j == 0)) {
                            if (this.map != null) {
                                this.map.i(this.initialized);

                                LocationTracker localLocationTracker = LocationTracker.getInstance();

                                // The camera moves only when the tracker is running and has a last
                                // known location; otherwise it stays where it is.
                                if ((localLocationTracker != null) && (localLocationTracker.isActive()))
                                        {
                                            Location aLocation;

                                    LocationTracker lastTracker = LocationTracker.getInstance();
                                if (lastTracker != null) {
                                    aLocation = lastTracker.getLocation();
                                } else {
                                    aLocation = null;
                                }
                                    if (aLocation != null) {
                                        if (this.map != null) {
                                            // Center the camera on the current position
                                            this.map.d(b_2.b(new LatLng(aLocation.getLatitude(),
                                                    aLocation.getLongitude()), 15.0F));
                                        } else {
                                            c_2.e();
                                        }
                                    } else {
                                        c_2.e();
                                    }
                                }
                            } else {
                                c_2.e();
                            }
                        }
                    } else {
                        c_2.e();
                    }
                } else {
                    c_2.e();
                }
            } catch (Exception Ex) {

            }
        }
        // The listener gets the map even when location setup was skipped or failed.
        if ((this.listenerRef != null) && (this.listenerRef.get() != null)) {
            LocationMapListener localMapListener = (LocationMapListener) this.listenerRef.get();
            if (localMapListener != null) {
                localMapListener.onMapChanged(aMap);
            }
        }
    }

    /**
     * Stays null until the map-ready callback has run.
     */
    public final g getMap() {
        return this.map;
    }
}
