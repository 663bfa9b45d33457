/*
 * Opens the attachment behind a tapped view on the record screen, using the view's id as the key
 * passed to the record's getAttachment.
 */
package com.alritix.android.foodrecorder.detail;

import android.view.View;

import com.alritix.android.data.FoodAttachment;
import com.alritix.android.data.FoodRecord;
import com.alritix.android.foodrecorder.common.FileOpener;

public final class AttachmentClickListener implements View.OnClickListener {
	
	final RecordActivity activity;
	final FoodRecord record;
	
	AttachmentClickListener(RecordActivity activity, FoodRecord record) {
		this.activity = activity;
		this.record = record;
	}
	
	
	@Override
	public void onClick(android.view.View view) {
		FoodAttachment attachment = this.record.getAttachment(view.getId());
		// If the view id matches no attachment, the tap does nothing.
		if (attachment != null) {
			FileOpener.openFile(this.activity, attachment.getPath());
		}
	}
}
