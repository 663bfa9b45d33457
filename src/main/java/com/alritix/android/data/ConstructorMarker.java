package com.alritix.android.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * companion holder of RestaurantType
 */
public final class ConstructorMarker {

    public ConstructorMarker(DefaultConstructorMarker constructor_marker) {}

}
