/*
 * Starts the app the way a launcher does. It checks the Application class and the store that
 * exists before any screen, then finds the launcher activity through the package manager's launch
 * intent. It answers the activity's permission request with grants, checks the tabs and buttons,
 * and saves a drawing of the screen. Native graphics mode is set so that drawing the decor view
 * gives a real image.
 */
package com.alritix.android.foodrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import app.geo.LocationTracker;

import com.alritix.android.data.FoodRecordStore;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The README's start command: the launcher screen as a phone starts it, its permissions granted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	@Test
	public void launcherShowsTabsAndButtons() throws Exception
	{
		android.app.Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof FoodRecorderApplication);
		assertNotNull(FoodRecordStore.getInstance());

		// The launch intent comes from the manifest, so the test follows whichever activity the
		// manifest names as launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		List<String> asked = Arrays.asList(request.requestedPermissions);
		assertTrue(asked.containsAll(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)));
		// Granting in the shadow application too keeps later permission checks in line with the
		// result delivered next.
		shadowOf(app).grantPermissions(request.requestedPermissions);
		int[] granted = new int[asked.size()]; // PERMISSION_GRANTED is 0
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		// The location tracker is checked only after the grant result has been handled.
		assertNotNull(LocationTracker.getInstance());

		TabLayout tabs = activity.findViewById(R.id.layout_tab);
		assertEquals(2, tabs.getTabCount());
		assertEquals(activity.getString(R.string.LIST), tabs.getTabAt(0).getText());
		assertEquals(activity.getString(R.string.MAP), tabs.getTabAt(1).getText());
		for (int id : new int[] {R.id.button_add, R.id.button_setting, R.id.button_about})
		{
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}

		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; setup has already measured and laid it
		// out, so both sizes are above zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path lands under the test's working directory, and mkdirs runs first
		// because FileOutputStream does not create folders. PNG is lossless, so the quality of 100
		// has no effect.
		File file = new File("target/screenshots/main-screen.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
