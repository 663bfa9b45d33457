/*
 * Tests the add form reached from the main screen and holds helpers the attachment tests share.
 * openForm builds the form and waits for its start-up address lookup. type writes into a
 * LabeledEditText held in a private field, tap clicks a tool bar button, and latestMessage reads
 * the newest alert dialog. The test saves through Done and checks the store and the main list.
 */
package com.alritix.android.foodrecorder.detail;

import static com.alritix.android.foodrecorder.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.foodrecorder.main.MainScreenActivity;
import com.alritix.android.view.ImageTextButton;
import com.alritix.android.view.LabeledEditText;
import com.alritix.android.view.list.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddRecordTest
{
	/** Starts the form from the intent that opens it and lets the address lookup of its start finish. */
	static AddRecordActivity openForm(Intent intent) throws InterruptedException
	{
		AddRecordActivity form = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
		// Moves the main looper's clock on by 200 ms and runs what is due by then, then joins any
		// lookup thread and runs what remains on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread instanceof LocationLookupThread)
			{
				thread.join();
			}
		}
		idle();
		return form;
	}

	/**
	 * The field name is the form's private field, such as "titleInput"; the text goes into its
	 * inner EditText.
	 */
	static void type(AddRecordActivity form, String field, String text) throws ReflectiveOperationException
	{
		TestSupport.<LabeledEditText>field(form, field).getEditText().setText(text);
	}

	/** A tap on a tool bar button: its click listener sits on the button's image. */
	static void tap(Activity activity, int id)
	{
		((ImageTextButton) activity.findViewById(id)).getImageButton().performClick();
	}

	/**
	 * This is the message of the last AlertDialog shown, so it has to be read right after the step
	 * that should show it.
	 */
	static String latestMessage()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Done names an empty title or address and saves nothing; filled in, the record joins the list. */
	@Test
	public void doneChecksTheFormThenTheListShowsTheRecord() throws Exception
	{
		FoodRecordStore store = TestSupport.loadedStore();
		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		tap(main, R.id.button_add);
		AddRecordActivity form = openForm(shadowOf(main).getNextStartedActivity());

		// The title is checked before the address: with both empty, the notice names the title.
		form.findViewById(R.id.button_done).performClick();
		assertEquals(form.getString(R.string.EMPTY_NOTICE, form.getString(R.string.TITLE)), latestMessage());
		type(form, "titleInput", "Noodles");
		form.findViewById(R.id.button_done).performClick();
		assertEquals(form.getString(R.string.EMPTY_NOTICE, form.getString(R.string.ADDRESS)), latestMessage());
		// Neither refused Done reached the store.
		assertTrue(store.getAll().isEmpty());

		type(form, "addressInput", "1 Main Road");
		form.findViewById(R.id.button_done).performClick();
		// Idling lets the main screen take in the saved record before its list is read.
		idle();
		assertTrue(form.isFinishing());
		FoodRecord saved = store.getAll().get(0);
		assertEquals("Noodles", saved.getTitle());
		assertEquals("1 Main Road", saved.getStreet());
		ListView list = main.findViewById(R.id.list_view);
		assertEquals(1, list.getAdapter().getCount());
		// List items are named by record id, so the first item matches the saved record.
		assertEquals(saved.getId(), ((ListItem) list.getAdapter().getItem(0)).getName());
	}
}
