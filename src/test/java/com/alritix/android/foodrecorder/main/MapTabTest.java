/*
 * Checks the map tab of the main screen with two saved records. It selects the second tab and
 * finds the map page through the pager's adapter. It then reads the map's markers, info window
 * adapter, click listener and map type from fields by name. Last, it checks the radar's targets
 * and a deferred refresh run after the activity is destroyed.
 */
package com.alritix.android.foodrecorder.main;

import static com.alritix.android.foodrecorder.TestSupport.field;
import static com.alritix.android.foodrecorder.TestSupport.idle;
import static com.alritix.android.foodrecorder.TestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.foodrecorder.detail.RecordActivity;
import com.alritix.android.view.radar.RadarPoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest
{
	/** Markers with info windows that open their record, the map type toggle and the radar. */
	@Test
	public void mapTabShowsTheRecords() throws Exception
	{
		FoodRecordStore store = TestSupport.loadedStore();
		// The two records have distinct titles, so each marker can be matched back to its record
		// by title.
		store.saveRecord(record("a", "Alpha", 2.5f, "2020-01-01 10:00:00", 25.0, 121.0));
		store.saveRecord(record("b", "Bravo", 4f, "2020-01-02 10:00:00", 24.0, 120.5));
		ActivityController<MainScreenActivity> controller = Robolectric.buildActivity(MainScreenActivity.class).setup();
		MainScreenActivity activity = controller.get();
		TabLayout tabs = activity.findViewById(R.id.layout_tab);
		// Tab index 1 is the map page; idling lets the page and its map build.
		tabs.getTabAt(1).select();
		idle();

		// getItem(1) is the same index as the selected tab.
		MapFragment page = (MapFragment) ((RecordsPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(1);
		SupportMapFragment mapFragment = (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.fragment_map);
		// The map and its markers, listeners and type are read from fields by name through
		// TestSupport.field.
		GoogleMap map = field(mapFragment, "map");
		List<Marker> markers = field(map, "markers");
		assertEquals(2, markers.size());
		GoogleMap.InfoWindowAdapter adapter = field(map, "infoWindowAdapter");
		GoogleMap.OnInfoWindowClickListener infoClick = field(map, "onInfoWindowClickListener");
		for (Marker marker : markers)
		{
			// Any title other than Alpha is taken as Bravo, which holds only because exactly two
			// records exist.
			FoodRecord shown = store.findById(marker.getTitle().equals("Alpha") ? "a" : "b");
			assertEquals(shown.getLatitude(), marker.getPosition().latitude, 1e-9);
			View info = adapter.getInfoContents(marker);
			assertEquals(shown.getTitle(), ((TextView) info.findViewById(R.id.text_title)).getText().toString());
			assertEquals(shown.getStreet(), ((TextView) info.findViewById(R.id.text_address)).getText().toString());
			// The info window's rating bar must show the record's level exactly.
			assertEquals(shown.getLv(), ((RatingBar) info.findViewById(R.id.rating_bar)).getRating(), 0f);

			// Clicking an info window must open the detail screen for that marker's record.
			infoClick.onInfoWindowClick(marker);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(shown.getId(), intent.getStringExtra("RECORD_ID"));
		}

		View toggles = activity.findViewById(R.id.toggle_group);
		// The toggle with id 1 switches to satellite, and the one with id 0 switches back to
		// normal.
		toggles.findViewById(1).performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, (int) field(map, "mapType"));
		toggles.findViewById(0).performClick();
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, (int) field(map, "mapType"));

		List<RadarPoint> targets = field(activity.findViewById(R.id.view_radar), "targets");
		assertEquals(2, targets.size());
		// The second target carries Bravo's latitude, 24.0.
		assertEquals(24.0, targets.get(1).getLatitude(), 1e-9);

		// A refresh still queued when the page's view goes finds no map and no radar, and passes.
		controller.destroy();
		// Running the call directly, not through the looper, makes it happen after the destroy.
		new DeferredCall(1, page).run();
	}
}
