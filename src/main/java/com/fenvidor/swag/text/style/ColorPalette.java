/*
 * Cycles through four fixed palettes and four fixed fonts. The tables are static and shared, but
 * each instance has its own two counters, so a new instance starts both sequences at the first
 * entry, and the two sequences advance independently of each other.
 */
package com.fenvidor.swag.text.style;

import android.graphics.Color;
import android.graphics.Typeface;

import com.fenvidor.swag.text.R;

/**
 * Hands out palettes and fonts for the rows of a style view, each in a fixed order that starts
 * over after the last. Every instance keeps its own place, so the rows of one view get them in
 * the order they are set up.
 */
public class ColorPalette {

    /**
     * One palette: the text colour, the colour of the shadow under the text, and a draw object
     * (a drawable resource id).
     */
    public static class Colors {
        public final int text, shadow, drawObject;

        Colors(int text, int shadow, int drawObject) {
            this.text = text;
            this.shadow = shadow;
            this.drawObject = drawObject;
        }
    }

    private static final Colors[] PALETTES = {
            new Colors(Color.WHITE, 0x99000000, R.drawable.palette_mark_1),
            new Colors(0xFFFFF3C4, 0x99003344, R.drawable.palette_mark_2),
            new Colors(0xFFB3E5FC, 0x99301000, R.drawable.palette_mark_3),
            new Colors(0xFFFFCDD2, 0x99000040, R.drawable.palette_mark_4),
    };
    private static final Typeface[] FONTS = {Typeface.DEFAULT_BOLD, Typeface.SERIF,
            Typeface.MONOSPACE, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)};
    /**
     * Both start at 0, and each call advances only its own counter.
     */
    private int nextColors, nextFont;

    public Colors getColors() {
        // The counter is read, then incremented, and the modulo wraps it: the fifth call uses
        // index 4 % 4 = 0, the first palette again.
        return PALETTES[nextColors++ % PALETTES.length];
    }

    public Typeface getFont() {
        return FONTS[nextFont++ % FONTS.length];
    }
}
