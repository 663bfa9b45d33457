/*
 * Has no members, and its constructor ignores the marker argument passed by RestaurantType.
 */
package com.alritix.android.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * companion holder of RestaurantType
 */
public final class RestaurantTypeCompanion {

    public RestaurantTypeCompanion(DefaultConstructorMarker constructor_marker) {}

}
