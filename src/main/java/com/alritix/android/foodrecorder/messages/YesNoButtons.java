/*
 * Single shared DialogButtonSet built from the YES and NO string resources; the private
 * constructor prevents other instances.
 */
package com.alritix.android.foodrecorder.messages;

import com.alritix.android.foodrecorder.R;

public final class YesNoButtons extends DialogButtonSet {
    private YesNoButtons() {
        super(R.string.YES, R.string.NO);
    }

    public static final YesNoButtons INSTANCE;

    static {
        INSTANCE = new YesNoButtons();
    }
}
