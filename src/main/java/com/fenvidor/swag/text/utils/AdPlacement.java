package com.fenvidor.swag.text.utils;

/**
 * Preference keys that, when true, keep ads off a screen.
 */
public class AdPlacement {
    public static final String BANNER_REMOVED = "banner_removed";
    public static final String FULL_VERSION = "full_version";
    public static final String COLLECTION = "ads_off_collection";
    public static final String BOTH = "ads_off_both";
}
