package com.fenvidor.swag.text.utils;

import android.os.Environment;

import java.io.File;

public class AppConstants {

    /**
     * The folder under the public Pictures directory where saved images go, ending in a separator.
     */
    public static final String APP_PATH = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Typography").getPath() + File.separator;

    /**
     * Set by the editor; the pages the server pushes are kept here.
     */
    public static String CONFIG_FOLDER;

    /**
     * The two things the shop sells, also their store skus and preference keys.
     */
    public static final String PLACE_PACK = "place_pack";
    public static final String PLACE_COLLECTION = "place_collection";
}
