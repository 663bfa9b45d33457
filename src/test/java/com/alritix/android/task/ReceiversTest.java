/*
 * Checks that the manifest registers exactly one receiver each for incoming SMS and for
 * connectivity changes. It then sends a well-formed SMS, an SMS whose pdus entry is a string, and
 * a network change, and checks that none of them starts an activity or shows a toast.
 */
package com.alritix.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alritix.android.foodrecorder.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.List;

/** The manifest's SMS and network receivers take their broadcasts, and act on neither. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest
{
	@Test
	public void smsAndNetworkBroadcastsReachTheirReceivers()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// BigInteger reads the text as hex, and toByteArray gives the raw bytes put in the pdus
		// extra.
		byte[] pdu = new BigInteger("07914151551512f2040B916105551511f100006060605130308A04D4F29C0E", 16).toByteArray();
		sms.putExtra("pdus", new Object[] {pdu});
		Intent network = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// A string stands where a byte array is expected, so the receiver must cope with a
		// malformed pdu.
		Intent badSms = new Intent(sms.getAction()).putExtra("pdus", new Object[] {"not a pdu"});

		assertReceiver(SMSReceiver.class, shadowOf(app).getReceiversForIntent(sms));
		assertReceiver(NetworkStatusReceiver.class, shadowOf(app).getReceiversForIntent(network));
		for (Intent intent : new Intent[] {sms, badSms, network})
		{
			app.sendBroadcast(intent);
			TestSupport.idle();
		}
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/**
	 * Requires exactly one receiver whose class is exactly the given one, not a subclass.
	 */
	private static void assertReceiver(Class<?> type, List<BroadcastReceiver> receivers)
	{
		assertEquals(1, receivers.size());
		assertEquals(type, receivers.get(0).getClass());
	}
}
