/*
 * Abstract base with no members; the constructor ignores its marker argument.
 */
package com.alritix.android.foodrecorder.messages;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ButtonOption {
    public ButtonOption(DefaultConstructorMarker marker) {
    }
}
