package app.geo;

import android.location.Location;

final class LocationDispatch extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

	final Location location;

	@Override
	public Object invoke(Object value) {
		// The cast fails with ClassCastException if the list holds anything other than a
		// LocationCallback.
		LocationCallback callback = (LocationCallback) value;
		// Every live listener gets the same Location captured when this object was built.
		callback.onLocation(location);
		return kotlin.Unit.INSTANCE;
	}

	LocationDispatch(LocationTracker tracker, Location location) {
		super(1);
		this.location = location;
	}
}
