/*
 * On tap, asks the user to confirm opening the record's web page. DialogActionListener in mode 2
 * receives the answer and reads activity and record straight from this listener, so those fields
 * must stay visible to it.
 */
package com.alritix.android.foodrecorder.detail;

import android.view.View;

import com.alritix.android.data.FoodRecord;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.messages.ConfirmButton;
import com.alritix.android.foodrecorder.messages.DialogHelper;
import com.alritix.android.foodrecorder.messages.YesNoButtons;

final class OpenWebClickListener implements View.OnClickListener {

	final RecordActivity activity;
	final FoodRecord record;
	
	OpenWebClickListener(RecordActivity activity, FoodRecord record) {
		this.activity = activity;
		this.record = record;
	}
	
	
	@Override
	public final void onClick(android.view.View view) {
		String message = this.activity.getString(R.string.CONFIRM_OPEN_WEB);
		DialogHelper.INSTANCE.showConfirm(ConfirmButton.INSTANCE, YesNoButtons.INSTANCE, message, this.activity,
				new DialogActionListener(2, this));
	}
}
