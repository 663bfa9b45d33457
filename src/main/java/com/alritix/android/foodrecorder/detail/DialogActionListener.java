/*
 * Shared Kotlin callback for the confirmation dialogs of the record screens. It picks its action
 * by mode and casts target to the type that mode expects: AddRecordActivity,
 * PhoneCallClickListener or OpenWebClickListener. Each mode acts only on the positive button, then
 * dismisses the dialog when one was passed.
 */
package com.alritix.android.foodrecorder.detail;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.alritix.android.app.AppHelper;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.messages.DialogHelper;
import com.alritix.android.foodrecorder.messages.ErrorButton;

import app.log.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DialogActionListener extends Lambda implements Function2 {
	
	public final int mode;
	public final Object target;
	
	public DialogActionListener(int mode, Object target) {
		super(2);
		this.mode = mode;
		this.target = target;
	}
	
	
	// mode 0 leaves the add screen, mode 1 places a phone call, mode 2 opens the record's web page
	@Override
	public final Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface;

		switch (mode) {
			case 0:
				dialogInterface = (DialogInterface) dialog;
				// Any button other than the positive one only dismisses the dialog.
				if (((Number) which).intValue() == DialogInterface.BUTTON_POSITIVE) {
					AppHelper.cleanUp();
					((AddRecordActivity) target).finish();
				}

				if (dialogInterface != null)
					dialogInterface.dismiss();

				return Unit.INSTANCE;
			case 1:
				dialogInterface = (DialogInterface) dialog;
				// Because && short-circuits, requestPermissions with request code 999 is called
				// only after a positive answer, and no call is placed when it returns false.
				if (((Number) which).intValue() == DialogInterface.BUTTON_POSITIVE
						&& RecordActivity.requestPermissions(((PhoneCallClickListener) target).activity, 999, Manifest.permission.CALL_PHONE)) {
					PhoneCallClickListener listener = (PhoneCallClickListener) target;
					Context context = listener.activity;
					// The stored number is formatted first, then prefixed with tel: to form the
					// URI that ACTION_CALL dials.
					String phone = PhoneNumberUtils.formatNumber(listener.record.getPhone());
					Uri uri = Uri.parse("tel:" + phone);
					context.startActivity(new Intent(Intent.ACTION_CALL, uri));
				}

				if (dialogInterface != null)
					dialogInterface.dismiss();

				return Unit.INSTANCE;
			case 2:
				dialogInterface = (DialogInterface) dialog;
				if (((Number) which).intValue() == DialogInterface.BUTTON_POSITIVE) {
					OpenWebClickListener listener = (OpenWebClickListener) target;

					// Any exception from opening the URL is turned into an error dialog instead of
					// reaching the dialog code.
					try {
						AppLogger.INSTANCE.openUrl(listener.activity, listener.record.getUrl());
					} catch (Exception e) {
						String message = listener.activity.getString(R.string.OPEN_WEB_FAILED);
						DialogHelper.INSTANCE.showMessage(ErrorButton.INSTANCE, message, listener.activity);
					}
				}

				if (dialogInterface != null)
					dialogInterface.dismiss();

				return Unit.INSTANCE;
			default:
				// Throwing null raises a NullPointerException for any mode other than 0, 1 or 2.
				throw null;
		}
	}
}
