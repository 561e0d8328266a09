/*
 * Holds one corner handle of a TypoView box: its drawable, the corner it sits on, its side length
 * and the action its touches run. The icon keeps no position of its own. TypoView works out the
 * corner point on every draw and every touch and passes it in, to draw for painting and to
 * contains for hit-testing.
 */
package com.fenvidor.swag.text.customview.typo;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn centred on one corner of the box in edit mode. Gravity picks the corner:
 * 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. iconSize is its side in the TypoView's
 * pixels, at first the drawable's intrinsic width; the editor multiplies it by the canvas scale,
 * the scale it also hands in here.
 */
public class TypoIcon {

    private final Drawable drawable;
    final int gravity;
    private float iconSize;
    /**
     * Null until setIconEvent runs. TypoView calls it directly when a touch starts on this icon in
     * edit mode, so it must be set before then.
     */
    private TypoIconEvent iconEvent;

    public TypoIcon(Drawable drawable, int gravity, float scale) {
        this.drawable = drawable;
        this.gravity = gravity;
        iconSize = drawable.getIntrinsicWidth();
    }

    public float getIconSize() {
        return iconSize;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public TypoIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(TypoIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /**
     * Draws the icon centred on (x, y).
     */
    void draw(Canvas canvas, float x, float y) {
        // The half side is rounded, so the drawn square is always an even number of pixels wide: a
        // size of 50 gives 25 and a 50-pixel square, while 51 gives 25.5, rounded to 26, and a
        // 52-pixel square.
        int half = Math.round(iconSize / 2);
        drawable.setBounds(Math.round(x) - half, Math.round(y) - half,
                Math.round(x) + half, Math.round(y) + half);
        drawable.draw(canvas);
    }

    /**
     * Whether (px, py) is on the icon when it is centred on (x, y).
     */
    boolean contains(float px, float py, float x, float y) {
        // Uses the unrounded half side and an upright square, so the hit area can differ from the
        // drawn bounds by a pixel and does not turn with the box.
        return Math.abs(px - x) <= iconSize / 2 && Math.abs(py - y) <= iconSize / 2;
    }
}
