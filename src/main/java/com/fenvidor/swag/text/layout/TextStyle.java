/*
 * A mutable set of drawing settings. The public fields hold the values, and every setter only
 * assigns them, so setting a field directly or through its setter has the same effect. setColors
 * is the one setter that fills several fields at once.
 */
package com.fenvidor.swag.text.layout;

import android.graphics.Color;
import android.graphics.Typeface;

import com.fenvidor.swag.text.style.ColorPalette;

/**
 * How a StyledTextView draws its text: the box the text is fitted into (width and height in
 * pixels, less the paddings), the colours, the font and the rotation. The style views set it
 * before they make the view; StyledTextView reads the fields.
 */
public class TextStyle {
    /**
     * Zero until set, like the paddings.
     */
    public int width, height;
    public int paddingLeft, paddingRight, paddingTop, paddingBottom;
    /** The text colour, and the colour of the shadow under the text (0: none). */
    public int color = Color.WHITE, shadowColor;
    /** A plain colour the view is filled with (0: none). */
    public int backgroundColor;
    public Typeface font = Typeface.DEFAULT;
    /** Degrees the text is turned by, clockwise, about the middle of its box. */
    public float rotation;
    /**
     * Private, so it is reachable only through setColors and getDrawObject.
     */
    private int drawObject;

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    public void setPaddingLeft(int padding) { paddingLeft = padding; }

    public void setPaddingRight(int padding) { paddingRight = padding; }

    public void setPaddingTop(int padding) { paddingTop = padding; }

    public void setPaddingBottom(int padding) { paddingBottom = padding; }

    /**
     * Takes a palette's text and shadow colours, and keeps its draw object for getDrawObject.
     */
    public void setColors(ColorPalette.Colors colors) {
        // Overwrites any colour set earlier, so a setColor meant to override the palette's text
        // colour has to come after this call.
        color = colors.text;
        shadowColor = colors.shadow;
        drawObject = colors.drawObject;
    }

    public void setColor(int color) { this.color = color; }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setFont(Typeface font) { this.font = font; }

    public void setRotation(float degrees) { rotation = degrees; }

    /**
     * The drawable resource id of the palette last given to setColors (0 before any).
     */
    public int getDrawObject() { return drawObject; }
}
