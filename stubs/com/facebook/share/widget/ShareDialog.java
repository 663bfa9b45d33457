// A stand-in for the Facebook SDK (which can't be had here): it keeps its activity and does nothing else.
package com.facebook.share.widget;

import android.app.Activity;

public final class ShareDialog
{
	private final Activity activity;

	public ShareDialog(Activity activity)
	{
		this.activity = activity;
	}
}
