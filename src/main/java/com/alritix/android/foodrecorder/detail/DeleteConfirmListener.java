/*
 * Kotlin two-argument callback for a delete confirmation on the record screen. On the positive
 * button it removes the shown record from the FoodRecordStore by its id. It then either closes the
 * screen with a success toast or shows an error dialog.
 */
package com.alritix.android.foodrecorder.detail;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.messages.DialogHelper;
import com.alritix.android.foodrecorder.messages.ErrorButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DeleteConfirmListener extends Lambda implements Function2 {
	
	final RecordActivity activity;
	
	DeleteConfirmListener(RecordActivity activity) {
		super(2);
		this.activity = activity;
	}
	
	
	@Override
	public Object invoke(Object dialog, Object which) {
		// which arrives boxed, so it is read through Number; any button other than the positive
		// one does nothing.
		if (((Number)which).intValue() == DialogInterface.BUTTON_POSITIVE) {
			FoodRecordStore store = FoodRecordStore.getInstance();
			FoodRecord record = RecordActivity.getRecord(this.activity);

			if (store.removeById(record.getId())) {
				this.activity.finish();
				Toast.makeText(this.activity, this.activity.getString(R.string.DELETE_SUCCEED), Toast.LENGTH_SHORT).show();
			} else {
				String message = this.activity.getString(R.string.DELETE_FAILED);
				DialogHelper.INSTANCE.showMessage(ErrorButton.INSTANCE, message, this.activity);
			}
		}

		// Unit.INSTANCE is the Kotlin empty result that Function2 must return.
		return Unit.INSTANCE;
	}
}
