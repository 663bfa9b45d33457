// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer
{
	private static Context context;

	private MapsInitializer()
	{
	}

	// Returns ConnectionResult.SUCCESS (0): there is nothing to load here.
	public static synchronized int initialize(Context context)
	{
		MapsInitializer.context = context;
		return 0;
	}
}
