/*
 * Gives the style views one common type with four setters that do nothing here. Callers can then
 * push text, colour, opacity and offset to any style without knowing its class, and a subclass
 * that overrides none of them ignores them all.
 */
package com.fenvidor.swag.text.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the 28 style views. The text box hands its text, colour and opacity to a style view
 * through these hooks, which the views override to pass them on to their own children. The
 * constructors call none of them.
 */
public class OverlayFrameView extends FrameLayout {

    public OverlayFrameView(Context context) {
        super(context);
    }

    public OverlayFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The opacity of the view's content, from 0 (transparent) to 1 (opaque).
     */
    public void setContentOpacity(float opacity) {
    }

    /**
     * The colour of the view's content.
     */
    public void setContentColor(int color) {
    }

    /**
     * Does nothing here, like the other hooks; only an override gives it meaning.
     */
    public void setPosition(int x, int y) {
    }

    /**
     * The text the view shows, split over its labels.
     */
    public void setTitle(String title) {
    }
}
