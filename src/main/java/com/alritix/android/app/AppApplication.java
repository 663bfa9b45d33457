package com.alritix.android.app;

import android.app.Application;

/**
 * Base of the app's Application: it makes the CacheManager, then the app's singletons and its
 * storage, and releases the singletons when the app terminates.
 */
public abstract class AppApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		// This is set before initSingletons and initStorage so the code they run can already reach
		// the application through CacheManager.getInstance().
		CacheManager.setInstance(new CacheManager(this));

		initSingletons();

		// Storage is set up at every start; a start that still has to ask for permissions sets it
		// up again once they are granted.
		initStorage();
	}

	@Override
	public void onTerminate()
	{
		releaseSingletons();

		super.onTerminate();
	}

	/**
	 * @return the app's name, which also names its folder on the external storage
	 */
	public abstract String getAppName();

	public abstract void initSingletons();

	public abstract void initStorage();

	public abstract void releaseSingletons();
}
