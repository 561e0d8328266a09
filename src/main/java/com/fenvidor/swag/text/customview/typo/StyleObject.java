package com.fenvidor.swag.text.customview.typo;

import android.content.Context;

import com.fenvidor.swag.text.View.OverlayFrameView;

/**
 * One of the 28 text styles: its number (1 to 28, StyleFragment's order) and its view.
 */
public class StyleObject {

    private final int number;

    public StyleObject(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * A new view of this style.
     */
    public OverlayFrameView createView(Context context) {
        // Step 8 puts the table of the 28 style views (views-inventory.md) here.
        return new OverlayFrameView(context);
    }
}
