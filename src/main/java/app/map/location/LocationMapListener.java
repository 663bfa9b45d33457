/*
 * Receives the ready map and taps on marker info windows from the controller.
 */
package app.map.location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public abstract interface LocationMapListener {
    public abstract void onMapChanged(GoogleMap aMap);

    public abstract void onMarkerSelected(Marker aMarker);
}
