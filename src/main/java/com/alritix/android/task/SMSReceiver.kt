/*
 * Handles an incoming broadcast by reading the "pdus" array from the intent extras and decoding
 * each entry into an SmsMessage. As it goes, it joins the text of every part in order and keeps
 * one sender address. Any exception thrown while parsing is caught and ignored, so a malformed
 * broadcast simply ends the call.
 */
package com.alritix.android.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage

class SMSReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val bundle = intent?.extras
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val msgs: Array<Any?>? = bundle?.get("pdus") as Array<Any?>?

            if (msgs != null && msgs.isNotEmpty()) {
                val body = StringBuilder()
                var sender: String? = null

                for (i in msgs.indices) {
                    val item = msgs[i]

                    @Suppress("DEPRECATION")
                    val msg = SmsMessage.createFromPdu(item as ByteArray)
                    if (msg != null) {
                        // The sender comes from the first part that gives a non-empty address;
                        // later parts only add their text to the body.
                        if (sender == null || sender.isEmpty()) {
                            sender = msg.originatingAddress
                        }

                        body.append(msg.displayMessageBody)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
