/*
 * Broadcast receiver whose onReceive ignores its context and intent, so deliveries to it have no
 * effect.
 */
package com.alritix.android.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkStatusReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context aContext, Intent aIntent)
	{
		// network changes are not handled
	}
}
