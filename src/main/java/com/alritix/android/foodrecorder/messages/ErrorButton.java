package com.alritix.android.foodrecorder.messages;

import com.alritix.android.foodrecorder.R;

public final class ErrorButton extends DialogButton {
    /**
     * Private constructor; the single shared instance carries the ERROR label and no marker.
     */
    private ErrorButton() {
        super(R.string.ERROR, null);
    }

    public static final com.alritix.android.foodrecorder.messages.ErrorButton INSTANCE;

    static {
        INSTANCE = new com.alritix.android.foodrecorder
                .messages.ErrorButton();
    }
}
