package app.geo;

import android.location.Location;

final class LocationDispatch extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

	final Location location;

	@Override
	public Object invoke(Object value) {
		// The cast fails with ClassCastException if the list holds anything other than a
		// LocationListener2.
		LocationListener2 aReference = (LocationListener2) value;
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(aReference, "aReference");
		// Every live listener gets the same Location captured when this object was built.
		aReference.onLocation(location);
		return kotlin.Unit.INSTANCE;
	}

	LocationDispatch(LocationTracker tracker, Location location) {
		super(1);
		this.location = location;
	}
}
