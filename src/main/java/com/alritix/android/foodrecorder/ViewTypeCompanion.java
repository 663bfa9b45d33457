/*
 * Empty holder class whose constructor ignores its marker argument.
 */
package com.alritix.android.foodrecorder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewTypeCompanion {
    public ViewTypeCompanion(DefaultConstructorMarker marker) {
    }
}
