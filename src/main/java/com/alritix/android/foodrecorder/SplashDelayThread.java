/*
 * Background thread that waits 500 ms, then calls search with an empty string on the record store
 * if one is set.
 */
package com.alritix.android.foodrecorder;

import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.data.RecordStore;

public final class SplashDelayThread extends Thread 
{
	SplashDelayThread()
	{
	}
	
	@Override
	public void run()
	{
		// Any exception, including an interrupt during the sleep, is swallowed and the thread
		// ends.
		try
		{
			sleep(500);
			RecordStore store = FoodRecordStore.getInstance();
			
			if (store != null)
			{
				store.search("");
			}
		}
		catch (Exception e)
		{
			
		}
	}
}
