/*
 * Follows the coordinate picker from the add form and back. The form's coordinates field starts
 * LocationSelectionActivity for a result; a tap on its map moves the single marker and shows the
 * formatted coordinates, and Done returns them to the form. The form then looks up an address on a
 * LocationLookupThread, answered by the KnownAddress Geocoder shadow, and the test joins that
 * thread before checking the address field.
 */
package com.alritix.android.foodrecorder.common;

import static com.alritix.android.foodrecorder.TestSupport.field;
import static com.alritix.android.foodrecorder.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.foodrecorder.detail.AddRecordActivity;
import com.alritix.android.foodrecorder.detail.LocationLookupThread;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.geo.GeoHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationSelectionTest.KnownAddress.class)
public class LocationSelectionTest
{
	/** Robolectric's Geocoder shadow keeps its answer per instance, and the app makes a Geocoder for each lookup. */
	@Implements(Geocoder.class)
	public static class KnownAddress
	{
		/**
		 * Builds the line from the coordinates, so the address shows which point was looked up;
		 * 24.5, 120.25 gives "24.5 120.25 Road".
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
		{
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, latitude + " " + longitude + " Road");
			return Collections.singletonList(address);
		}
	}

	/** The form's coordinates field opens the map; a tap moves the marker; Done fills the form and its address. */
	@Test
	public void mapTapReturnsCoordinatesAndAddress() throws Exception
	{
		TestSupport.loadedStore();
		// A null RECORD_ID opens the form for a new record.
		Intent add = new Intent().putExtra("RECORD_ID", (String) null);
		AddRecordActivity form = Robolectric.buildActivity(AddRecordActivity.class, add).setup().get();
		EditText coordinates = form.findViewById(R.id.button_loc);
		coordinates.performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(LocationSelectionActivity.class.getName(), request.intent.getComponent().getClassName());

		LocationSelectionActivity screen = Robolectric.buildActivity(LocationSelectionActivity.class, request.intent).setup().get();
		// Runs the main-looper work posted during setup before the map is read.
		idle();
		// The map's fields are read by reflection, because the test needs its markers and its
		// click listener.
		GoogleMap map = field(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_map), "map");
		List<Marker> markers = field(map, "markers");
		assertEquals(1, markers.size());
		// The tap is made by calling the map's stored click listener with this point.
		LatLng tapped = new LatLng(24.5, 120.25);
		((GoogleMap.OnMapClickListener) field(map, "onMapClickListener")).onMapClick(tapped);
		assertEquals(tapped, markers.get(0).getPosition());
		String text = GeoHelper.INSTANCE.formatCoordinates(24.5, 120.25);
		// The switcher's second child holds the text that the assertion compares.
		TextView shown = (TextView) ((android.widget.TextSwitcher) screen.findViewById(R.id.text_switcher)).getChildAt(1);
		assertEquals(text, shown.getText().toString());
		screen.findViewById(R.id.button_done).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// The screen's result is handed back together with the form's own request intent.
		shadowOf(form).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(text, coordinates.getText().toString());
		// The lookup runs off the main thread; joining each live LocationLookupThread and then
		// idling the main looper lets the address reach the field before it is read.
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread instanceof LocationLookupThread)
			{
				thread.join();
			}
		}
		idle();
		assertEquals("24.5 120.25 Road", AddRecordActivity.getAddressInput(form).getEditText().getText().toString());
	}
}
