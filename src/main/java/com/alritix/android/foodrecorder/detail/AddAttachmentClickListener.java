/*
 * Opens a popup badge menu with open and remove items over a tapped attachment view on the
 * add-record screen, and hands the choice, along with that view, to AttachmentMenuListener.
 */
package com.alritix.android.foodrecorder.detail;

import android.view.View;

import com.alritix.android.foodrecorder.R;
import com.alritix.android.view.popup.BadgeItem;
import com.alritix.android.view.popup.BadgeMenu;

public final class AddAttachmentClickListener implements View.OnClickListener {
	
	final AddRecordActivity activity;
	
	AddAttachmentClickListener(AddRecordActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(android.view.View view) {
		BadgeMenu menu = new BadgeMenu(this.activity);
		// Ids 1 and 2 are the values AttachmentMenuListener switches on, so they must change
		// together.
		menu.addItem(new BadgeItem(1, this.activity.getString(R.string.OPEN), null, 4));
		menu.addItem(new BadgeItem(2, this.activity.getString(R.string.REMOVE), null, 4));
		menu.setListener(new AttachmentMenuListener(this, view));
		menu.show(view);
	}
}
