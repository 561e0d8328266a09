/*
 * Fixed storage locations and the shop's item keys.
 */
package com.fenvidor.swag.text.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppConstants {

    /**
     * The folder under the public Pictures directory where saved images go, ending in a separator.
     */
    public static final String APP_PATH = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Typography").getPath() + File.separator;

    /**
     * Where the pages the server pushes are kept: <external storage>/Android/data/<package>/config.
     */
    public static String configFolder(Context context) {
        // The package name keeps each app's folder apart. The result ends in config with no
        // trailing separator, unlike APP_PATH, so callers add one before a file name.
        return new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data").getPath()
                + File.separator + context.getPackageName() + "/config";
    }

    /**
     * The two things the shop sells, also their store skus and preference keys.
     */
    public static final String PLACE_PACK = "place_pack";
    /**
     * Each item has one string, so changing it changes the sku sent to the store and the
     * preference key ownership is read from, together.
     */
    public static final String PLACE_COLLECTION = "place_collection";
}
