/*
 * Drives attachments on the add form. The @Before step opens a new form with the store loaded and
 * keeps its record and attachment container. pickFromGallery adds a file through the Add file menu
 * and a gallery result built by the test, and choose opens or removes an attachment through its
 * popup menu. The tests cover opening, removal, moving files into the record's folder on Done,
 * keeping removed saved files on Cancel, and the size, duplicate and count limits.
 */
package com.alritix.android.foodrecorder.detail;

import static com.alritix.android.foodrecorder.TestSupport.field;
import static com.alritix.android.foodrecorder.TestSupport.idle;
import static com.alritix.android.foodrecorder.detail.AddRecordTest.latestMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alritix.android.app.AppHelper;
import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.TestSupport;
import com.alritix.android.foodrecorder.common.ImageBrowserActivity;
import com.alritix.android.view.ImageTextButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.log.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest
{
	/**
	 * These are set again before each test, so each test starts with a new, empty form on the
	 * shared store.
	 */
	private FoodRecordStore store;
	private AddRecordActivity form;
	private FoodRecord record;
	private LinearLayout views;

	@Before
	public void openNewForm() throws Exception
	{
		store = TestSupport.loadedStore();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class);
		intent.putExtra("RECORD_ID", (String) null);
		form = AddRecordTest.openForm(intent);
		// record is the form's own record, so its attachments change along with the form's.
		record = AddRecordActivity.getRecord(form);
		views = AddRecordActivity.getAttachmentContainer(form);
	}

	/** Add file, Picture, and the gallery's result: a picked file of that many bytes. */
	private void pickFromGallery(int bytes) throws Exception
	{
		form.findViewById(R.id.button_add_file).performClick();
		// The menu's tab column holds the source choices, and child 0 is Picture.
		TestSupport.<ViewGroup>field(field(form, "attachMenu"), "tabColumn").getChildAt(0).performClick();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		// The picked file sits in the form's cache folder and holds that many zero bytes, so only
		// its size matters to the limits.
		File picked = File.createTempFile("picked", ".jpg", form.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(picked))
		{
			out.write(new byte[bytes]);
		}
		// The gallery's answer is a file URI, sent as the result of the form's own request.
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		idle();
	}

	/** A tap on the attachment, then its menu's item (0 Open, 1 Remove). */
	private void choose(View attachment, int item)
	{
		((ImageTextButton) attachment).getImageButton().performClick();
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
		// Idling lets the chosen action finish before the caller checks its effect.
		idle();
	}

	/** Gallery picks are attached, opened and removed from their menu, and Done moves them into the record's folder. */
	@Test
	public void galleryPicksAreAttachedOpenedRemovedAndSaved() throws Exception
	{
		pickFromGallery(1000);
		pickFromGallery(2000);
		assertEquals(2, views.getChildCount());

		// Open on the first attachment, a .jpg, starts the image browser.
		choose(views.getChildAt(0), 0);
		assertEquals(ImageBrowserActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// The path is read before removal, because the record's entry goes away together with the
		// view.
		File second = new File(record.getAttachment(1).getPath());
		choose(views.getChildAt(1), 1);
		assertEquals(1, views.getChildCount());
		assertEquals(1, record.getAttachmentCount());
		// An attachment of an unsaved record is deleted from disk as soon as it is removed.
		assertFalse(second.exists());

		AddRecordTest.type(form, "titleInput", "Bistro");
		AddRecordTest.type(form, "addressInput", "2 Side Street");
		form.findViewById(R.id.button_done).performClick();
		FoodRecord saved = store.findById(record.getId());
		File kept = new File(saved.getAttachment(0).getPath());
		// Done moves the file into the data folder under the record's id, and its 1000 bytes show
		// that the first pick was kept.
		assertEquals(new File(AppHelper.getDataPath(), saved.getId()), kept.getParentFile());
		assertEquals(1000, kept.length());
	}

	/** On edit, a saved attachment removed from the form stays on disk until Done, so Cancel keeps it. */
	@Test
	public void removedSavedAttachmentSurvivesCancel() throws Exception
	{
		pickFromGallery(1000);
		AddRecordTest.type(form, "titleInput", "Bistro");
		AddRecordTest.type(form, "addressInput", "2 Side Street");
		form.findViewById(R.id.button_done).performClick();
		File saved = new File(store.findById(record.getId()).getAttachment(0).getPath());

		AddRecordActivity edit = AddRecordTest.openForm(
				new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class).putExtra("RECORD_ID", record.getId()));
		// The record is reopened for editing, and its saved attachment is removed on this new
		// form.
		choose(AddRecordActivity.getAttachmentContainer(edit).getChildAt(0), 1);
		edit.onBackPressed();
		// Back asks for confirmation, and the positive button leaves without saving.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(edit.isFinishing());
		// Both the file on disk and the stored record's attachment remain.
		assertTrue(saved.exists());
		assertEquals(1, store.findById(record.getId()).getAttachmentCount());
	}

	/** The attachment rules: 3 MB in all, no path twice, at most 3 files. */
	@Test
	public void sizeCapDuplicateAndFourthFileAreRefused() throws Exception
	{
		// 2 MiB plus 1 MiB and 1 byte is 3145729 bytes, one over the 3145728 (3 MiB) cap, so the
		// second pick is refused with the size notice.
		pickFromGallery(2 * 1024 * 1024);
		pickFromGallery(1024 * 1024 + 1);
		assertEquals(form.getString(R.string.MAX_ATTACHMENT_SIZE_NOTICE, FileUtils.formatSize(3145728L)), latestMessage());
		// 2 MiB plus 1 MiB is exactly 3145728 and is accepted, so the cap includes its limit.
		pickFromGallery(1024 * 1024);
		assertEquals(2, record.getAttachmentCount());

		// Passing the first attachment's path again is refused as a duplicate.
		form.notifyIfCaptured(record.getAttachment(0).getPath());
		assertEquals(form.getString(R.string.DUPLICATED_ATTACHMENT_NOTICE), latestMessage());
		// A zero-byte file adds nothing to the total and becomes the third attachment.
		pickFromGallery(0);
		assertEquals(3, views.getChildCount());

		// With three attached, Add file shows the count notice, keeps the menu hidden and starts
		// no picker.
		form.findViewById(R.id.button_add_file).performClick();
		assertEquals(form.getString(R.string.MAX_ATTACHMENT_COUNT_NOTICE, "3"), latestMessage());
		assertEquals(View.GONE, TestSupport.<View>field(field(form, "attachMenu"), "tabColumn").getVisibility());
		assertNull(shadowOf(form).getNextStartedActivityForResult());
	}
}
