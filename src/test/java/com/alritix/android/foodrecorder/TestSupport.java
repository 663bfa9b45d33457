package com.alritix.android.foodrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the tests share: the app started with its permissions and its store loaded, records, private state. */
public final class TestSupport
{
	private TestSupport()
	{
	}

	/** Grants the permissions that the main screen asks for and waits for the start's load of the store. */
	public static FoodRecordStore loadedStore() throws InterruptedException
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// The start's load runs on a SplashDelayThread, so every live one is joined. If none is
		// alive, nothing waits.
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread instanceof SplashDelayThread)
			{
				thread.join();
			}
		}
		// Work the load posted to the main looper runs only when the looper is idled.
		idle();
		return FoodRecordStore.getInstance();
	}

	public static FoodRecord record(String id, String title, float rating, String created, double latitude, double longitude)
	{
		FoodRecord record = new FoodRecord();
		record.setId(id);
		record.setTitle(title);
		record.setLv(rating);
		// Every record gets a non-empty street of the form "1 <title> Road".
		record.setStreet("1 " + title + " Road");
		record.setCreatedDate(created);
		record.setLatitude(latitude);
		record.setLongitude(longitude);
		return record;
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A private field of the object or of one of its classes' parents: the stand-ins have no getters. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws ReflectiveOperationException
	{
		// Searches from the object's own class upward, so a field in a subclass hides a field of
		// the same name in a parent.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			}
			catch (NoSuchFieldException e)
			{
				// look in the parent
			}
		}
		// No class in the chain declares the field.
		throw new NoSuchFieldException(name);
	}
}
