/*
 * One colour shared by the whole process through a static field, kept only in memory, so it is
 * white again whenever the process starts.
 */
package com.fenvidor.swag.text.dialog;

import android.graphics.Color;

/**
 * The colour the style views start in, and the app's accent colour.
 */
public class ThemeColors {
    private static int color = Color.WHITE;

    /**
     * The colour the user picked last; white until one is picked.
     */
    public static int getColor() { return color; }

    public static void setColor(int picked) { color = picked; }

    /**
     * The accent, #01bdc9.
     */
    public static int getAccentColor() { return 0xFF01BDC9; }
}
