/*
 * Drives the Setting and About screens through the main screen. open builds the main screen with
 * the store loaded, clicks one of its buttons and builds the screen that click started from the
 * captured intent. switches walks the view tree to find the two switches. The test compares the
 * shared AppSettings, and a fresh copy loaded from storage, after Cancel and after Done.
 */
package com.alritix.android.foodrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alritix.android.data.AppSettings;
import com.alritix.android.foodrecorder.main.MainScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Jobs 12 and 13: the Setting and About buttons of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest
{
	/** The auto alarm and ringtone switches are kept by Save and dropped by Cancel. */
	@Test
	public void switchesKeptBySaveDroppedByCancel() throws Exception
	{
		Activity screen = open(R.id.button_setting, SettingActivity.class);
		List<Switch> switches = switches(screen.getWindow().getDecorView(), new ArrayList<>());
		assertEquals(2, switches.size());
		// Both switches are flipped; Cancel must leave the shared settings as they were, and the
		// assertions show both are on.
		switches.get(0).performClick();
		switches.get(1).performClick();
		screen.findViewById(R.id.button_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertTrue(AppSettings.getInstance().isAutoAlarm());
		assertTrue(AppSettings.getInstance().isRingtone());

		screen = open(R.id.button_setting, SettingActivity.class);
		switches = switches(screen.getWindow().getDecorView(), new ArrayList<>());
		// Reopening shows both switches on, so Cancel wrote nothing.
		assertTrue(switches.get(0).isChecked() && switches.get(1).isChecked());
		switches.get(1).performClick();
		screen.findViewById(R.id.button_done).performClick();
		assertTrue(screen.isFinishing());
		// A fresh AppSettings loaded from the application reads what Done stored, while
		// getInstance shows that the shared copy was updated as well.
		AppSettings saved = new AppSettings(null);
		AppSettings.load(saved, RuntimeEnvironment.getApplication());
		assertTrue(saved.isAutoAlarm());
		assertFalse(saved.isRingtone());
		assertFalse(AppSettings.getInstance().isRingtone());
	}

	/** About shows the version name of the manifest. */
	@Test
	public void aboutShowsTheVersion() throws Exception
	{
		Activity about = open(R.id.button_about, AboutActivity.class);
		TextView version = about.findViewById(R.id.text_version);
		assertEquals(about.getString(R.string.VERSION) + ": 1.0", version.getText().toString());
	}

	/**
	 * Each call builds a new main screen; getNextStartedActivity returns the intent the click
	 * started, and the target screen is built from it so it gets the extras the app sends.
	 */
	private static Activity open(int button, Class<? extends Activity> screen) throws Exception
	{
		TestSupport.loadedStore();
		Activity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		main.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Depth-first, adding a view before its children, so switches come out in layout order; that
	 * order is what makes index 1 the ringtone switch.
	 */
	private static List<Switch> switches(View view, List<Switch> found)
	{
		if (view instanceof Switch)
		{
			found.add((Switch) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			switches(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}
}
