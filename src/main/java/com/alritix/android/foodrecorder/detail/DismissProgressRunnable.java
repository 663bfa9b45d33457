/*
 * Stateless runnable, shared as one instance, that dismisses the shared progress dialog;
 * LocationLookupThread posts it to the UI thread at the end of its run.
 */
package com.alritix.android.foodrecorder.detail;

import com.alritix.android.foodrecorder.messages.ProgressDialogHelper;

final class DismissProgressRunnable implements Runnable {
	
	public static final DismissProgressRunnable instance = new DismissProgressRunnable();

	@Override
	public final void run() {
		ProgressDialogHelper helper = ProgressDialogHelper.getInstance();
		helper.dismiss();
	}
}
