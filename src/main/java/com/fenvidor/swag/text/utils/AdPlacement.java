/*
 * Aliases for the two shop keys, named by what they turn off. The four constants hold only two
 * distinct values: BANNER_REMOVED and COLLECTION are the same key, as are FULL_VERSION and BOTH.
 */
package com.fenvidor.swag.text.utils;

/**
 * Preference keys that, when true, keep ads off a screen: the keys a purchase writes. The style
 * pack is the full version and covers both screens; the collection unlock removes the banner.
 */
public class AdPlacement {
    public static final String BANNER_REMOVED = AppConstants.PLACE_COLLECTION;
    public static final String FULL_VERSION = AppConstants.PLACE_PACK;
    public static final String COLLECTION = AppConstants.PLACE_COLLECTION;
    public static final String BOTH = AppConstants.PLACE_PACK;
}
