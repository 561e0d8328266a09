/*
 * Returns fixed drawable resource ids, one method per shape; it holds no state, so every call on
 * any instance gives the same id, and the methods can be called in any order.
 */
package com.fenvidor.swag.text.style;

import com.fenvidor.swag.text.R;

/**
 * Drawable resource ids for the bars, backgrounds and draw objects of the style views. They are
 * white or light shapes, so a tint shows in the tint colour.
 */
public class DrawableProvider {

    public int getBracedBar() { return R.drawable.braced_bar; }

    public int getQuadBackground() { return R.drawable.quad_background; }

    public int getTripleBackground() { return R.drawable.triple_background; }

    public int getQuadDrawObject() { return R.drawable.quad_draw_object; }

    public int getPanelDrawable() { return R.drawable.panel_drawable; }

    public int dualBackground() { return R.drawable.dual_background; }

    public int stackedBackground() { return R.drawable.stacked_background; }
}
