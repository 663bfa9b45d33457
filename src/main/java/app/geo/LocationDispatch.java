package app.geo;

import android.location.Location;

final class LocationDispatch extends d.h.b.d_2 implements d.h.a.a_2 {

	final Location location;

	@Override
	public Object b(Object value) {
		// The cast fails with ClassCastException if the list holds anything other than a
		// LocationListener2.
		LocationListener2 aReference = (LocationListener2) value;
		d.h.b.c_2.c(aReference, "aReference");
		// Every live listener gets the same Location captured when this object was built.
		aReference.onLocation(location);
		return d.e.a;
	}

	LocationDispatch(LocationTracker tracker, Location location) {
		super(1);
		this.location = location;
	}
}
