/*
 * Handles the two-argument dialog callback for clearing the cache: on the positive button it
 * clears the shared CacheManager, drops the singleton, requests garbage collection and finishes
 * the host activity. For any button it then dismisses the dialog and returns Unit. One shared
 * instance is created in the static block.
 */
package com.alritix.android.foodrecorder.main;

import android.content.DialogInterface;

import com.alritix.android.app.ActivityHolder;
import com.alritix.android.app.CacheManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CacheClearAction extends Lambda implements Function2
{
    public static final CacheClearAction instance;

    CacheClearAction()
    {
        super(2);
    }

    @Override
    public Object invoke(Object aDialog, Object aButton)
    {
        DialogInterface dialog = (DialogInterface)aDialog;
        int button = ((Number)aButton).intValue();

        // positive button
        if (button == DialogInterface.BUTTON_POSITIVE)
        {
            CacheManager cacheManager = CacheManager.getInstance();
            if (cacheManager != null)
                CacheManager.clearCache(cacheManager, true);

            CacheManager.setInstance(null);
            System.gc();

            // Leaves: the screen that asked, the current host, finishes.
            ActivityHolder.getInstance().getHost().getActivity().finish();
        }

        // Dismissal runs for every button, so a negative answer just closes the dialog.
        if (dialog != null)
            dialog.dismiss();

        return Unit.INSTANCE;
    }

    static
    {
        instance = new CacheClearAction();
    }
}
