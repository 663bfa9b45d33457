/*
 * Dialog callback that deletes the named record when the positive button is pressed. It asks the
 * shared FoodRecordStore to remove the record by id and reports the outcome: a short toast on
 * success, or an error dialog through DialogHelper on failure. Context, fragment and record name
 * are captured at construction, and other buttons do nothing.
 */
package com.alritix.android.foodrecorder.main;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.foodrecorder.messages.DialogHelper;
import com.alritix.android.foodrecorder.messages.ErrorButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DeleteRecordAction extends Lambda implements Function2
{
    DeleteRecordAction(Context context, RecordListFragment fragment, String recordName)
    {
        super(2);
        this.context = context;
        this.fragment = fragment;
        this.recordName = recordName;
    }

    @Override
    public Object invoke(Object aDialog, Object aButton)
    {
        // The button code arrives boxed.
        int button = ((Number)aButton).intValue();

        // positive button
        if (button == DialogInterface.BUTTON_POSITIVE)
        {
            // Stays false when no store instance exists, so a missing store is reported the same
            // way as a failed removal.
            boolean success = false;
            FoodRecordStore store = FoodRecordStore.getInstance();
            if (store != null)
                success = store.removeById(recordName);

            if (success)
            {
                // The fragment supplies the string resource and the captured context shows the
                // toast.
                Toast.makeText(context,
                               fragment.getString(R.string.DELETE_SUCCEED),
                               Toast.LENGTH_SHORT).show();
            }
            else
            {
                DialogHelper
                        .INSTANCE
                        .showMessage(ErrorButton.INSTANCE,
                              fragment.getString(R.string.DELETE_FAILED),
                              context);
            }
        }

        return Unit.INSTANCE;
    }

    final Context context;
    final RecordListFragment fragment;
    final String recordName;
}
