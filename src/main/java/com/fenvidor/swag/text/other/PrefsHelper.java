/*
 * Wraps the private SharedPreferences file named after the package. getInstance builds a new
 * wrapper on every call and keeps none. Unlock state is one boolean per place key, false until
 * setUnlocked stores it.
 */
package com.fenvidor.swag.text.other;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvidor.swag.text.utils.AppConstants;

/**
 * The app's preferences, the package-named file that StyleFragment and MainActivity also read.
 */
public class PrefsHelper {

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false, so hasUnlocked is false for any place never recorded.
        return prefs.getBoolean(key, false);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public boolean hasUnlocked(String place) {
        return getBoolean(place);
    }

    /**
     * Records a bought place; the style pack is also what StyleFragment reads as "key_pur".
     */
    public void setUnlocked(String place) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(place, true);
        // For the style pack, the place string itself is also stored under "key_pur", in the same
        // edit.
        if (AppConstants.PLACE_PACK.equals(place)) editor.putString("key_pur", place);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the unlock.
        editor.apply();
    }
}
