package com.alritix.android.foodrecorder.messages;

import d.h.b.b_2;

public abstract class ButtonOption {
    /**
     * The marker argument is accepted but never read or stored.
     */
    public ButtonOption(b_2 marker) {
    }
}
