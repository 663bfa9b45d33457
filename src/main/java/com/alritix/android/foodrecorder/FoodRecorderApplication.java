/*
 * Sets up and tears down the app's shared singletons: logger, record store, crash reporter,
 * activity holder, progress dialog helper, settings and location alarm notifier. Each init step
 * creates an instance only when none is set, so repeated calls leave existing ones in place.
 * releaseSingletons releases what it can and clears each static instance it touches, including the
 * location tracker that BaseActivity creates.
 */
package com.alritix.android.foodrecorder;

import android.app.Application;

import app.geo.LocationTracker;
import app.log.AppLogger;
import app.log.CrashReporter;
import com.alritix.android.app.ActivityHolder;
import com.alritix.android.app.AppApplication;
import com.alritix.android.app.AppHelper;
import com.alritix.android.app.CacheManager;
import com.alritix.android.data.AppSettings;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.messages.LocationAlarmNotifier;
import com.alritix.android.foodrecorder.messages.ProgressDialogHelper;

import java.io.File;

public final class FoodRecorderApplication extends AppApplication
{
	/*
	 * base method
	 */
	@Override
	public String getAppName()
	{
		return "FoodRecorder";
	}

	@Override
	public void initStorage() 
	{
		// init logger
		try
		{
			// Failures while starting the logger are swallowed, so the store setup below still
			// runs.
			AppHelper.initialize();
			AppLogger.INSTANCE.initLogger();
		}
		catch (Exception e)
		{
			
		}
		
		try
		{
	        // init FoodRecordStore
	        String cachePath = "";
	        // The store path falls back to an empty string when the cache manager, the application
	        // or the files directory is missing.
	        CacheManager cacheManager = CacheManager.getInstance();
	        
	        if (cacheManager != null)
	        {
	        	Application application = cacheManager.getApplication();
	        	
				if (application != null)
				{
					File dir = application.getFilesDir();
				
					if (dir != null && dir.getAbsolutePath() != null)
					{
						cachePath = dir.getAbsolutePath();
					}
				}	
	        }
	        
	        if (FoodRecordStore.getInstance() == null)
	        {
	        	FoodRecordStore.setInstance(new FoodRecordStore(this, cachePath, null));
	        }
			
			// Started after the store is set, so its delayed search can find an instance.
			new SplashDelayThread().start();
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void initSingletons() 
	{
		// init CrashReporter
		if (CrashReporter.getInstance() == null)
		{
			CrashReporter.setInstance(new CrashReporter(null));
		}
		
		// init Activity holder
		if (ActivityHolder.getInstance() == null)
		{
			ActivityHolder.setInstance(new ActivityHolder(null));
		}
		
		// init helper
		if (ProgressDialogHelper.getInstance() == null)
		{
			ProgressDialogHelper.setInstance(new ProgressDialogHelper(null));
		}
		
		// Settings are loaded right after they are first created, so SettingActivity shows saved
		// values; an existing instance is not reloaded.
		if (AppSettings.getInstance() == null)
        {
			AppSettings.setInstance(new AppSettings(null));
			
			AppSettings settings = AppSettings.getInstance();
			
			if (settings == null)
			{
				throw new NullPointerException();
			}
			
			AppSettings.load(settings, this);
        }
		
		// BaseActivity adds this notifier to the tracker only at the moment it creates the
		// tracker, so the notifier has to exist by then.
		if (LocationAlarmNotifier.getInstance() == null)
		{
			LocationAlarmNotifier.setInstance(new LocationAlarmNotifier(this, null));
		}
	}

	@Override
	public void releaseSingletons() 
	{
		// The notifier is released before the tracker is stopped, and each static is cleared even
		// when it was already null.
		LocationAlarmNotifier notifier = LocationAlarmNotifier.getInstance();
		
		if (notifier != null)
		{
			LocationAlarmNotifier.release(notifier);
		}
		
		LocationAlarmNotifier.setInstance(null);
		
		ActivityHolder holder = ActivityHolder.getInstance();
		
		if (holder != null)
		{
			ActivityHolder.release(holder);
		}
		
		ActivityHolder.setInstance(null);
		// Settings are dropped without saving; in the shown code they are saved only by
		// SettingActivity's save button.
		AppSettings.setInstance(null);
		
		// release FoodRecordStore
		if (FoodRecordStore.getInstance() != null)
		{
			FoodRecordStore store = FoodRecordStore.getInstance();
			
			store.release();
			FoodRecordStore.setInstance(null);
		}
		
		// release tracker
		LocationTracker tracker = LocationTracker.getInstance();
		
		if (tracker != null)
		{
			LocationTracker.stop(tracker);
		}
		
		// Clearing the tracker lets the next BaseActivity.onCreate build a fresh one and add the
		// notifier again.
		LocationTracker.setInstance(null);
		
		ProgressDialogHelper helper = ProgressDialogHelper.getInstance();
		
		if (helper != null)
		{
			helper.dismiss();
		}
		
		ProgressDialogHelper.setInstance(null);
	}
}
