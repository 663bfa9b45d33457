/*
 * Base for dialog buttons that carry one string resource id as their label; the marker constructor
 * argument is ignored.
 */
package com.alritix.android.foodrecorder.messages;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DialogButton {
    public final int getLabelRes() {
        return labelRes;
    }

    /**
    * @param labelRes String resource for button label
    */
    public DialogButton(int labelRes, DefaultConstructorMarker marker) {
        this.labelRes = labelRes;
    }

    private final int labelRes;
}
