/*
 * Checks the nearby-record alarm through simulated GPS locations while the main screen runs. Each
 * move sets a location and then advances the main looper six seconds so scheduled work runs.
 * Toasts are counted, and sounds are read from the notifier's sound pool, reached through two
 * private fields. The checks run in three phases: the first arrival, repeat visits, and a new
 * record with the ringtone off.
 */
package com.alritix.android.foodrecorder.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;

import com.alritix.android.data.AppSettings;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.foodrecorder.main.MainScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A location update near saved records gives a toast and the ringtone, once per record. */
@RunWith(RobolectricTestRunner.class)
public class LocationAlarmTest
{
	@Test
	public void nearbyRecordsAlarmOncePerRecord() throws Exception
	{
		FoodRecordStore store = TestSupport.loadedStore();
		// The first notice counts 2, so Near and Nearer are in range, while Far, a tenth of a
		// degree north, is not.
		store.saveRecord(TestSupport.record("1", "Near", 4f, "2020-01-01 10:00:00", 25.001, 121.5));
		store.saveRecord(TestSupport.record("2", "Nearer", 3f, "2020-01-02 10:00:00", 25.0, 121.501));
		store.saveRecord(TestSupport.record("3", "Far", 5f, "2020-01-03 10:00:00", 25.1, 121.5));
		Robolectric.buildActivity(MainScreenActivity.class).setup();
		Context app = RuntimeEnvironment.getApplication();
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		ShadowSoundPool sound = shadowOf((SoundPool) TestSupport.field(
				TestSupport.field(LocationAlarmNotifier.getInstance(), "alarmPlayer"), "soundPool"));

		moveTo(locations, 25.0, 121.5);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.AUTO_ALARM_NOTICE, 500, 2), ShadowToast.getTextOfLatestToast());
		assertTrue(sound.wasResourcePlayed(R.raw.dingdong2));

		// Small shifts, leaving and coming back give no new toast and no sound, because both
		// nearby records have already alarmed.
		sound.clearPlayed();
		moveTo(locations, 25.0, 121.5001);
		moveTo(locations, 25.05, 121.5);
		moveTo(locations, 25.0, 121.5);
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(sound.wasResourcePlayed(R.raw.dingdong2));

		// With the ringtone off, a new record near the start point brings a second toast that
		// counts one record, and no sound.
		AppSettings.getInstance().setRingtone(false);
		store.saveRecord(TestSupport.record("4", "New", 2f, "2020-01-04 10:00:00", 24.999, 121.5));
		// Leaving first and then returning gives the new record a fresh arrival.
		moveTo(locations, 25.05, 121.5);
		moveTo(locations, 25.0, 121.5);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.AUTO_ALARM_NOTICE, 500, 1), ShadowToast.getTextOfLatestToast());
		assertFalse(sound.wasResourcePlayed(R.raw.dingdong2));
	}

	/**
	 * The location carries the current elapsed realtime, so it reads as current; idling six
	 * seconds lets delayed handling finish before the next move.
	 */
	private static void moveTo(ShadowLocationManager locations, double latitude, double longitude)
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}
}
