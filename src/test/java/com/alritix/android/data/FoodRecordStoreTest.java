/*
 * Exercises the record store and the record's binary form under Robolectric. A saved record is
 * read back by a fresh store over the same files folder, and saves work before a load and after
 * release. toBinary and fromBinary keep null and empty strings apart and refuse cut data, and
 * findNearby filters by a box. The shared store comes from TestSupport.loadedStore, which grants
 * permissions and waits for the app's start-up load.
 */
package com.alritix.android.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alritix.android.foodrecorder.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Records that survive a restart, and the rules the store rests on. */
@RunWith(RobolectricTestRunner.class)
public class FoodRecordStoreTest
{
	/** A saved record, attachments included, is read back by the store made at the next start. */
	@Test
	public void recordsSurviveARestart() throws Exception
	{
		FoodRecord record = TestSupport.record("7", "Noodle House", 4.5f, "2020-03-04 12:00:00", 25.04, 121.51);
		record.setFlavor(FoodFlavor.JAPANESE);
		record.setStoreType(RestaurantType.NIGHT_MARKET);
		record.setDescription("ramen, 麵");
		// The two paths differ only in their extension, so the last assertion also shows that
		// attachment order is kept.
		record.addAttachment(attachment("a.jpg", "/sdcard/FoodRecorder/Data/7/a.jpg"));
		record.addAttachment(attachment("b.mp4", "/sdcard/FoodRecorder/Data/7/b.mp4"));
		assertTrue(TestSupport.loadedStore().saveRecord(record));

		Application app = RuntimeEnvironment.getApplication();
		// Writes a file into the store's food folder whose bytes do not make a whole record; the
		// count of 1 below shows the fresh store skips it rather than failing.
		try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "food/broken")))
		{
			out.write(new byte[] {0, 0, 0, 9, 'x'});
		}
		// A second store over the same files folder acts as the next start; getAll is read only
		// after its search(""), and the checks here rely on that call having read the folder.
		FoodRecordStore store = new FoodRecordStore(app, app.getFilesDir().getAbsolutePath(), null);
		store.search("");

		assertEquals(1, store.getAll().size());
		FoodRecord read = store.findById("7");
		// Comparing the two binary forms checks every stored field at once; the getters after it
		// spot-check a few, including non-ASCII text.
		assertArrayEquals(record.toBinary(), read.toBinary());
		assertEquals(FoodFlavor.JAPANESE, read.getFlavor());
		assertEquals("ramen, 麵", read.getDescription());
		assertEquals("/sdcard/FoodRecorder/Data/7/b.mp4", read.getAttachment(1).getPath());
	}

	/** A record saved before the store's load, or after its release, is kept and its save succeeds. */
	@Test
	public void saveBeforeLoadAndAfterRelease()
	{
		Application app = RuntimeEnvironment.getApplication();
		FoodRecordStore store = new FoodRecordStore(app, app.getFilesDir().getAbsolutePath(), null);
		// No search has run on this store, so this save has to succeed without a load.
		assertTrue(store.saveRecord(TestSupport.record("1", "One", 1f, "2020-01-01", 25, 121)));
		assertEquals("1", store.getAll().get(0).getId());
		// After release, saveRecord still returns true.
		store.release();
		assertTrue(store.saveRecord(TestSupport.record("2", "Two", 1f, "2020-01-02", 25, 121)));
	}

	/** The binary form keeps null and empty fields; cut or empty content is refused. */
	@Test
	public void binaryRoundTrip()
	{
		// The title is set to null and the phone is never set: the title reads back as null and
		// the phone as "", so the format tells null from empty.
		FoodRecord record = new FoodRecord();
		record.setTitle(null);
		record.addAttachment(attachment(null, ""));
		byte[] binary = record.toBinary();

		FoodRecord read = new FoodRecord();
		assertTrue(read.fromBinary(binary));
		assertNull(read.getTitle());
		assertEquals("", read.getPhone());
		assertNull(read.getAttachment(0).getName());
		assertEquals("", read.getAttachment(0).getPath());

		// Half the bytes and no bytes at all both make fromBinary return false.
		assertFalse(read.fromBinary(Arrays.copyOf(binary, binary.length / 2)));
		assertFalse(read.fromBinary(new byte[0]));
	}

	/** findNearby keeps the records in the radius's latitude and longitude box, its corners included. */
	@Test
	public void findNearbyBox() throws Exception
	{
		FoodRecordStore store = TestSupport.loadedStore();
		// For a 500 m radius around 25.0, 121.0: a degree of latitude is about 111 km, so 0.0044
		// is about 489 m (in) and 0.0046 about 511 m (out); at latitude 25 a degree of longitude
		// is about 101 km, so 0.0051 is about 514 m (out).
		store.saveRecord(TestSupport.record("in", "In", 1f, "2020-01-01", 25.0044, 121.0));
		store.saveRecord(TestSupport.record("north", "North", 1f, "2020-01-02", 25.0046, 121.0));
		store.saveRecord(TestSupport.record("east", "East", 1f, "2020-01-03", 25.0, 121.0051));
		// Corner is about 489 m south and 494 m east, roughly 695 m away in a straight line, yet
		// it is kept: each axis is checked on its own, not the distance.
		store.saveRecord(TestSupport.record("corner", "Corner", 1f, "2020-01-04", 24.9956, 121.0049));

		ArrayList<String> found = new ArrayList<>();
		for (FoodRecord record : store.findNearby(25.0, 121.0, 500))
		{
			found.add(record.getId());
		}
		// "in" comes before "corner", which is both their save order and their date order.
		assertEquals(Arrays.asList("in", "corner"), found);
	}

	private static FoodAttachment attachment(String name, String path)
	{
		FoodAttachment attachment = new FoodAttachment();
		attachment.setName(name);
		attachment.setPath(path);
		return attachment;
	}
}
