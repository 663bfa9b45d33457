/*
 * Dialog click listener that dismisses the dialog it belongs to. DISMISS_ON_OK and
 * DISMISS_ON_CANCEL are shared instances with kinds 0 and 1.
 */
package com.alritix.android.foodrecorder.messages;

import android.content.DialogInterface;

public final class DismissClickListener
        implements DialogInterface.OnClickListener {
    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    public final int kind;

    public static final DismissClickListener DISMISS_ON_OK = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_ON_CANCEL = new DismissClickListener(1);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kinds 0 and 1 both just dismiss; any other kind throws a NullPointerException when
        // clicked.
        switch(kind) {
            case 0:
                dialog.dismiss();
                break;

            case 1:
                dialog.dismiss();
                break;

            default : {
                throw null;
            }
        }
    }
}
