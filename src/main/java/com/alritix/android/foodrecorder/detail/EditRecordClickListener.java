/*
 * Ends the record screen with RESULT_OK and an intent that carries the shown record's id under the
 * screen's record-id key, so the screen that started it can act on that record.
 */
package com.alritix.android.foodrecorder.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alritix.android.data.FoodRecord;

final class EditRecordClickListener implements View.OnClickListener {
	
	final RecordActivity activity;
	
	EditRecordClickListener(RecordActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(android.view.View view) {
		Intent intent = new Intent(this.activity, RecordActivity.class);
		FoodRecord record = RecordActivity.getRecord(this.activity);
		intent.putExtra(RecordActivity.getRecordIdKey(), record.getId());
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
