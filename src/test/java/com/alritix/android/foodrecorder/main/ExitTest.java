/*
 * Checks the main screen's exit confirmation by pressing back twice against one cached file, first
 * answering No and then Yes. The loop fixes that order: the file must survive the first round and
 * be gone, along with its folder, after the second.
 */
package com.alritix.android.foodrecorder.main;

import static com.alritix.android.foodrecorder.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
	/** Back asks first; No keeps the cache and the screen, Yes clears the cache and leaves. */
	@Test
	public void backAsksThenClearsTheCacheAndLeaves() throws Exception
	{
		// Loads the store so the main screen starts with its data in place; the returned store is
		// not needed here.
		TestSupport.loadedStore();
		MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		File cached = new File(activity.getCacheDir(), "pages/page.tmp");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE})
		{
			assertTrue(cached.exists());
			activity.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.CONFIRM_EXIT), shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			idle();
			assertFalse(dialog.isShowing());
			// Only the Yes round finishes the activity; the dialog closes either way.
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
		}
		assertFalse(cached.exists());
		assertFalse(cached.getParentFile().exists());
	}
}
