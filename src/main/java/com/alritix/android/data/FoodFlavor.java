package com.alritix.android.data;

/**
 * Each flavor carries its position in FLAVOR_LIST as its code, from 0, with OTHRES last.
 */
public enum FoodFlavor {

    /**
     * fromBinary finds a flavor by indexing values() with its code, so the order must match the
     * codes.
     */
    CHINESE(0), TAIWANESE(1), JAPANESE(2), KOREAN(3), WESTERN(4), ITALIAN(5), THAI(6), VEGETARIAN(7), OTHRES(8)
    ;


    private FoodFlavor(int aCode) { code = aCode; }


    public final int getCode() { return code; }



    private final int code;

}
