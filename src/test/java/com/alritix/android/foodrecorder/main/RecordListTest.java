/*
 * Checks the main screen's record list against three saved records whose names, ratings and times
 * differ, so each sort gives its own order. Rows are read as one string of item names in adapter
 * order, spelled as the record ids. Setup idles so the list is filled before any test reads it.
 * Taps and long presses go through the adapter's views and the list's listeners, and the delete
 * answers go through the latest dialog.
 */
package com.alritix.android.foodrecorder.main;

import static com.alritix.android.foodrecorder.TestSupport.idle;
import static com.alritix.android.foodrecorder.TestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.foodrecorder.detail.RecordActivity;
import com.alritix.android.view.list.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordListTest
{
	private FoodRecordStore store;
	private MainScreenActivity activity;
	private ListView list;

	@Before
	public void startWithThreeRecords() throws Exception
	{
		store = TestSupport.loadedStore();
		// Alpha was created earliest, but its updated date falls between Charlie's and Bravo's
		// creation times, so sorting by time must use the updated date.
		FoodRecord alpha = record("a", "Alpha", 1f, "2019-01-01 10:00:00", 25.0, 121.0);
		alpha.setUpdatedDate("2020-01-05 10:00:00");
		assertTrue(store.saveRecord(alpha));
		assertTrue(store.saveRecord(record("b", "Bravo", 5f, "2020-01-10 10:00:00", 25.1, 121.1)));
		assertTrue(store.saveRecord(record("c", "Charlie", 3f, "2020-01-01 10:00:00", 25.2, 121.2)));
		activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		idle();
		list = activity.findViewById(R.id.list_view);
	}

	/**
	 * Joins each row's name, in adapter order, into one string such as cab.
	 */
	private String rows()
	{
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			ids.append(((ListItem) list.getAdapter().getItem(i)).getName());
		}
		return ids.toString();
	}

	/** The list sorts by time (the updated date before the created one), name and rating, each both ways. */
	@Test
	public void spinnerAndArrowSortTheList()
	{
		Spinner spinner = activity.findViewById(R.id.spinner_sort);
		// Index 0 sorts by time ascending: Charlie, then Alpha by its updated date, then Bravo.
		assertEquals("cab", rows());
		activity.findViewById(R.id.button_order).performClick();
		assertEquals("bac", rows());
		// The direction set by the arrow carries over, so the name sort starts descending and
		// gives cba.
		spinner.setSelection(1);
		idle();
		assertEquals("cba", rows());
		activity.findViewById(R.id.button_order).performClick();
		assertEquals("abc", rows());
		// Ratings are Alpha 1, Charlie 3 and Bravo 5, so ascending gives acb and the arrow turns
		// it into bca.
		spinner.setSelection(2);
		idle();
		assertEquals("acb", rows());
		activity.findViewById(R.id.button_order).performClick();
		assertEquals("bca", rows());
	}

	/** From the list, a tap on a row opens that record. */
	@Test
	public void tapOpensTheRecord()
	{
		// Position 1 in the default time order is Alpha, so id a is sent.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("a", intent.getStringExtra("RECORD_ID"));
	}

	/** Delete from the list: a long press asks; No keeps the record, Yes removes it and its file. */
	@Test
	public void longPressDeletesAfterConfirm()
	{
		// The record file for a must exist after setup.
		File file = new File(activity.getFilesDir(), "food/a");
		assertTrue(file.exists());
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE})
		{
			// Position 1 is Alpha. The first round answers No and the second Yes, so only the
			// second round removes it.
			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.CONFIRM_DELETE), shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			idle();
		}
		assertNull(store.findById("a"));
		assertNotNull(store.findById("b"));
		assertFalse(file.exists());
		// Charlie and Bravo remain, still in time order.
		assertEquals("cb", rows());
		assertEquals(activity.getString(R.string.DELETE_SUCCEED), ShadowToast.getTextOfLatestToast());
	}

	/** Delete's error path: a record gone before the Yes gives the failure message, not the toast. */
	@Test
	public void deletingAGoneRecordSaysItFailed()
	{
		// Position 0 is Charlie. It is removed from the store while the dialog is open, before Yes
		// is pressed.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		store.removeById("c");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The failure comes as a new dialog carrying the delete-failed message.
		assertEquals(activity.getString(R.string.DELETE_FAILED), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
