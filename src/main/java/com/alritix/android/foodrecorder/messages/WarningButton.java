/*
 * Single shared DialogButton labelled by the WARNING string resource; the private constructor
 * prevents other instances.
 */
package com.alritix.android.foodrecorder.messages;

import com.alritix.android.foodrecorder.R;

public final class WarningButton extends DialogButton {
    private WarningButton() {
        super(R.string.WARNING, null);
    }

    public static final WarningButton INSTANCE;

    static {
        INSTANCE = new WarningButton();
    }
}
