/*
 * Single shared DialogButton labelled by the ERROR string resource; the private constructor
 * prevents other instances.
 */
package com.alritix.android.foodrecorder.messages;

import com.alritix.android.foodrecorder.R;

public final class ErrorButton extends DialogButton {
    private ErrorButton() {
        super(R.string.ERROR, null);
    }

    public static final ErrorButton INSTANCE;

    static {
        INSTANCE = new ErrorButton();
    }
}
