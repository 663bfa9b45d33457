package app.map.location;

import com.google.android.gms.maps.g;
import com.google.android.gms.maps.model.e;

/**
 * Gets map events from the controller, which holds it only weakly, so the owner must keep its own
 * reference.
 */
public abstract interface LocationMapListener {
    public abstract void onMapChanged(g aMap);

    public abstract void onMarkerSelected(e aMarker);
}
