// A stand-in for the Facebook SDK (which can't be had here): it keeps what it is given and does nothing else.
package com.facebook;

import android.content.Context;

public final class FacebookSdk
{
	private static String applicationId;
	private static Context applicationContext;

	private FacebookSdk()
	{
	}

	public static void setApplicationId(String applicationId)
	{
		FacebookSdk.applicationId = applicationId;
	}

	public static synchronized void sdkInitialize(Context applicationContext)
	{
		FacebookSdk.applicationContext = applicationContext;
	}
}
