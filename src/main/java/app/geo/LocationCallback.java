package app.geo;

import android.location.Location;

/**
 * Callback for a new Location. LocationDispatch passes it the same Location object for every
 * listener.
 */
public interface LocationCallback {
	/**
	 * Called when the location has changed.
	 *
	 * @param location The new location, as a Location object.
	 */
	void onLocation(Location location);
}
