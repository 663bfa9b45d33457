/*
 * Passes each message's StoreEvent payload, with the store, to FoodRecordStore.dispatchEvent on
 * this handler's thread; any exception, including a failed cast, is swallowed.
 */
package com.alritix.android.data

import android.os.Handler
import android.os.Message

class StoreHandler(private val store: FoodRecordStore) : Handler()
{
    public override fun handleMessage(aMsg: Message)
    {
        try
        {
            val event = aMsg.obj as FoodRecordStore.StoreEvent
            FoodRecordStore.dispatchEvent(store, event)
        }
        catch (e: Exception)
        {
        }

        super.handleMessage(aMsg)
    }
}
