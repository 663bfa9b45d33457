/*
 * Drives the record detail screen under Robolectric. Each test saves a record into a freshly
 * loaded store and starts the detail activity with that record's id in the RECORD_ID extra. It
 * then acts through the screen's buttons, icons and dialogs, and checks the store, the files on
 * disk, the started intents and the toasts. The helpers follow one flow: open saves and launches,
 * text reads a row's subtitle through a private field, answer presses a button on the latest
 * dialog, and choose picks an item from the usage menu. Form helpers come from AddRecordTest, and
 * field reflection and the record builder come from TestSupport.
 */
package com.alritix.android.foodrecorder.detail;

import static com.alritix.android.foodrecorder.TestSupport.idle;
import static com.alritix.android.foodrecorder.TestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.alritix.android.app.AppHelper;
import com.alritix.android.data.FoodAttachment;
import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.view.LabeledEditText;
import com.alritix.android.view.TextIconItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest
{
	/**
	 * The store loaded before each test; open saves into it and the checks read back from it.
	 */
	private FoodRecordStore store;
	/**
	 * Baseline record with id r, at latitude 25.0 and longitude 121.5; tests change its fields
	 * before opening it.
	 */
	private FoodRecord sushi;

	@Before
	public void loadStore() throws Exception
	{
		store = TestSupport.loadedStore();
		// These coordinates come back in the street view and route intents as 25.0,121.5.
		sushi = record("r", "Sushi", 4f, "2020-01-01 10:00:00", 25.0, 121.5);
		sushi.setPhone("0223456789");
		sushi.setUrl("www.sushi.example");
	}

	/**
	 * Saves first, because the activity looks the record up by the RECORD_ID extra; a failed save
	 * stops the test here rather than on an empty screen. setup takes the activity through create,
	 * start and resume.
	 */
	private RecordActivity open(FoodRecord record)
	{
		assertTrue(store.saveRecord(record));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
		intent.putExtra("RECORD_ID", record.getId());
		return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
	}

	/**
	 * Reads the subtitle of the TextIconItemView kept in the named private field, so the checks go
	 * by what the row shows.
	 */
	private static String text(RecordActivity detail, String row) throws ReflectiveOperationException
	{
		return TestSupport.<TextIconItemView>field(detail, row).getSubtitleView().getText().toString();
	}

	/**
	 * Presses one button on the most recent dialog and idles so its handler runs. It first checks
	 * that nothing has been started yet, which shows the action waits for the answer. The dialog
	 * is returned so callers can check its message.
	 */
	private static AlertDialog answer(RecordActivity detail, int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(shadowOf(detail).getNextStartedActivity());
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	/** The record's fields are shown and its empty optional rows hidden. */
	@Test
	public void detailShowsFieldsAndHidesEmptyRows() throws Exception
	{
		RecordActivity detail = open(sushi);
		assertEquals("Sushi", text(detail, "titleView"));
		// No street is set in setup, so this text is whatever TestSupport.record fills in.
		assertEquals("1 Sushi Road", text(detail, "_addressView"));
		assertEquals("0223456789", text(detail, "_phoneView"));
		assertEquals(View.VISIBLE, TestSupport.<View>field(detail, "_urlView").getVisibility());
		// Sushi has no updated date, price, business time, rest date or description, so each of
		// these rows must be gone; the row name serves as the assertion message.
		for (String row : new String[] {"_updatedDateView", "_priceView", "_businessTimeView", "_restDateView", "_descView"})
		{
			assertEquals(row, View.GONE, TestSupport.<View>field(detail, row).getVisibility());
		}
	}

	/** Update opens the filled form; Done sets the updated date and the detail screen shows the change. */
	@Test
	public void updateSavesAndTheDetailShowsIt() throws Exception
	{
		RecordActivity detail = open(sushi);
		AddRecordTest.tap(detail, R.id.button_edit);
		// The form is built from the intent the detail screen queued, so the edit targets the same
		// record.
		AddRecordActivity form = AddRecordTest.openForm(shadowOf(detail).getNextStartedActivity());
		assertEquals("Sushi", TestSupport.<LabeledEditText>field(form, "titleInput").getEditText().getText().toString());
		AddRecordTest.type(form, "titleInput", "Ramen");
		form.findViewById(R.id.button_done).performClick();
		// Idling lets the save and the detail screen's refresh both run before the checks.
		idle();

		// The updated date is read from the store rather than fixed in advance, because Done
		// stamps it when saving; the screen must show that same string.
		String updated = store.findById("r").getUpdatedDate();
		assertNotNull(updated);
		assertEquals("Ramen", text(detail, "titleView"));
		assertEquals(updated, text(detail, "_updatedDateView"));
		assertEquals(View.VISIBLE, TestSupport.<View>field(detail, "_updatedDateView").getVisibility());
	}

	/** With an id that matches no record, Update opens an empty form instead of crashing. */
	@Test
	public void updateOfAMissingRecordOpensAnEmptyForm()
	{
		// The id gone is never saved, so no record stands behind this screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("RECORD_ID", "gone");
		RecordActivity detail = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
		AddRecordTest.tap(detail, R.id.button_edit);
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(AddRecordActivity.class.getName(), edit.getComponent().getClassName());
		// The form gets an empty id extra, not a missing one.
		assertEquals("", edit.getStringExtra("RECORD_ID"));
	}

	/** Delete from the detail screen: No keeps the record; Yes removes it and its files, with a toast. */
	@Test
	public void deleteAsksThenRemovesRecordAndFiles() throws Exception
	{
		// The picture sits under the data path in a folder named after the record id, so deleting
		// the record should remove that folder.
		File picture = new File(AppHelper.getDataPath() + File.separator + "r", "picture.jpg");
		picture.getParentFile().mkdirs();
		// Creates an empty file; only its existence matters.
		new FileOutputStream(picture).close();
		FoodAttachment attachment = new FoodAttachment();
		attachment.setName(picture.getName());
		attachment.setPath(picture.getPath());
		sushi.addAttachment(attachment);
		RecordActivity detail = open(sushi);
		// The stored record's own file under files/food, named by its id.
		File file = new File(detail.getFilesDir(), "food/r");

		AddRecordTest.tap(detail, R.id.button_delete);
		// The first round answers No. The message must be the delete confirmation, and the record
		// stays.
		assertEquals(detail.getString(R.string.CONFIRM_DELETE), shadowOf(answer(detail, DialogInterface.BUTTON_NEGATIVE)).getMessage().toString());
		assertNotNull(store.findById("r"));
		// The second round answers Yes. The record, its file and the attachment folder must be
		// gone, a success toast must show and the screen must finish.
		AddRecordTest.tap(detail, R.id.button_delete);
		answer(detail, DialogInterface.BUTTON_POSITIVE);
		assertNull(store.findById("r"));
		assertFalse(file.exists());
		assertFalse(picture.getParentFile().exists());
		assertEquals(detail.getString(R.string.DELETE_SUCCEED), ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	/** A tap on the phone or web icon asks first; Yes calls the number or opens the page. */
	@Test
	public void phoneCallAndWebPageAskFirst() throws Exception
	{
		// Granting CALL_PHONE lets the call intent start without a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		RecordActivity detail = open(sushi);
		// The icon, not the whole row, starts the action.
		TestSupport.<TextIconItemView>field(detail, "_phoneView").getIconView().performClick();
		answer(detail, DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());

		TestSupport.<TextIconItemView>field(detail, "_urlView").getIconView().performClick();
		answer(detail, DialogInterface.BUTTON_POSITIVE);
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.sushi.example", web.getDataString());
	}

	/**
	 * Opens the usage menu, clicks the item at the given index and returns the activity it
	 * started, or null if none started.
	 */
	private static Intent choose(RecordActivity detail, int item)
	{
		AddRecordTest.tap(detail, R.id.button_usage);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		return shadowOf(detail).getNextStartedActivity();
	}

	/** The Option menu's street view, SMS, route from here, and LINE's error when it is missing. */
	@Test
	public void optionMenuActions() throws Exception
	{
		RecordActivity detail = open(sushi);
		// The device is placed half a degree north and a quarter degree west of the record, so the
		// route's start can be told from its end. The location is stamped with the current time.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(25.5);
		here.setLongitude(121.25);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) detail.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

		// Index 0 is street view at the record's own coordinates, 1 is SMS with a body that opens
		// with the title, and 3 is a route from the simulated location to the record.
		assertEquals("google.streetview:cbll=25.0,121.5", choose(detail, 0).getDataString());
		assertTrue(choose(detail, 1).getStringExtra("sms_body").startsWith("Sushi\n"));
		assertTrue(choose(detail, 3).getDataString().contains("saddr=25.5,121.25&daddr=25.0,121.5"));

		// With activity checking on, an intent that nothing installed can handle fails to start.
		// LINE at index 2 therefore starts nothing, and the failure notice shows instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(choose(detail, 2));
		assertEquals(detail.getString(R.string.EMPTY_NOTICE, detail.getString(R.string.SEND_FAILED)), AddRecordTest.latestMessage());
	}

	/** The share text: SMS starts no optional part past its 70-character limit; LINE, with no limit, keeps them all. */
	@Test
	public void smsTextStopsAtItsLimit() throws Exception
	{
		// With the url cleared, the parts after the phone are price, business time, rest date and
		// description, in that order.
		sushi.setUrl(null);
		sushi.setPrice("300");
		sushi.setBusinessTime("11:00-21:00");
		sushi.setRestDate("Monday");
		sushi.setDescription("Fresh fish");
		RecordActivity detail = open(sushi);
		// Both calls are static and take the activity; each queues its own started intent, which
		// is read right after the call.
		RecordActivity.sendSms(detail);
		String sms = shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body");
		RecordActivity.shareByLine(detail);
		String line = shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);

		// The SMS ends at the price part: that part started within the limit, and the next one did
		// not.
		assertTrue(sms, sms.endsWith("0223456789\n" + detail.getString(R.string.PRICE) + ": 300"));
		// LINE's text is the SMS text plus every later part, each on its own line after its label.
		assertEquals(sms + "\n" + detail.getString(R.string.BUSINESS_TIME) + ": 11:00-21:00\n" + detail.getString(R.string.REST_DATE)
				+ ": Monday\n" + detail.getString(R.string.DESCRIPTION) + ": Fresh fish", line);
	}
}
