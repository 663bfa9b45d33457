/*
 * Single shared DialogButton labelled by the CONFIRM string resource; the private constructor
 * prevents other instances.
 */
package com.alritix.android.foodrecorder.messages;

import com.alritix.android.foodrecorder.R;

public final class ConfirmButton extends DialogButton {
    private ConfirmButton() {
        super(R.string.CONFIRM, null);
    }

    public static final ConfirmButton INSTANCE;

    static {
        INSTANCE = new ConfirmButton();
    }
}
