/*
 * Fixed set of restaurant kinds, each holding an integer code from 0 to 5 in declaration order.
 */
package com.alritix.android.data;

public enum RestaurantType {

    COMMON(0), FAST_FOOD(1), BUFFET(2), HIGH_LEVEL(3), STAND(4), NIGHT_MARKET(5)
    ;


    public static final RestaurantTypeCompanion Companion = new RestaurantTypeCompanion(null);


    private RestaurantType(int aCode) { code = aCode; }


    public final int getCode() { return code; }



    private final int code;

}
