/*
 * Paints its own content in onDraw without calling TextView's drawing: first backColor over the
 * whole canvas, then the draw object stretched to the view, then the text fitted to the style box.
 * The setters only store a value and invalidate, so they can be called in any order and take
 * effect on the next draw. The text colour is read from the TextView's current text colour, so
 * setTextColor still applies.
 */
package com.fenvidor.swag.text.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.fenvidor.swag.text.layout.TextStyle;

/**
 * A label of a style view. Its text is drawn on one line, turned by the style's rotation and as
 * large as fits the style's box less the paddings, with the box centred in the view, in the
 * style's font and colours (text and shadow). Under the text it may fill a plain colour and draw
 * an image (the draw object) over its area; its View background lies under both.
 */
public class StyledTextView extends TextView {
    private final TextStyle style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawObject;
    private int backColor;
    /**
     * Multiplies the alpha of both the text and the shadow colour in faded; 1 keeps them as given.
     */
    private float textOpacity = 1;
    /**
     * Set by setPosition; they also move the rotation pivot, because the text turns about its
     * drawn centre.
     */
    private int offsetX, offsetY;

    public StyledTextView(Context context, TextStyle style) {
        super(context);
        this.style = style;
        setTextColor(style.color);
        // Starts as the style's background colour until setBackGroundColor replaces it.
        backColor = style.backgroundColor;
        paint.setTypeface(style.font);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Fades the text alone, from 0 (gone) to 1; backgrounds and images keep their opacity.
     */
    public void setTextOpacity(float opacity) {
        textOpacity = opacity;
        invalidate();
    }

    /**
     * Moves the text by x and y pixels from the middle of its box.
     */
    public void setPosition(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidate();
    }

    /**
     * Shows the drawable res as the View background, in the colour.
     */
    public void tintBackground(int res, int color) {
        setBackground(tinted(res, color));
    }

    /**
     * Makes the drawable res the draw object, in the colour.
     */
    public void tintDrawable(int res, int color) {
        drawObject = tinted(res, color);
        invalidate();
    }

    /**
     * Makes the drawable res the draw object, in its own colours.
     */
    public void setDrawObject(int res) {
        // mutate gives this view its own drawable state, so a later setDrawableColor tints this
        // copy without touching other users of the same resource.
        drawObject = ContextCompat.getDrawable(getContext(), res).mutate();
        invalidate();
    }

    /**
     * Shows the current draw object in the colour.
     */
    public void setDrawableColor(int color) {
        // SRC_IN keeps the drawable's shape, taken from its alpha, and replaces all its colours
        // with the given one.
        drawObject.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }

    /**
     * Fills the view with a plain colour under the draw object and text; 0 clears it.
     */
    public void setBackGroundColor(int color) {
        backColor = color;
        invalidate();
    }

    private Drawable tinted(int res, int color) {
        // Mutated before tinting so the filter stays on this instance alone.
        Drawable drawable = ContextCompat.getDrawable(getContext(), res).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn with the default blending, so a colour of 0 is fully transparent and leaves the
        // View background showing.
        canvas.drawColor(backColor);
        if (drawObject != null) {
            // Bounds are set on every draw, so the image follows any change in the view's size.
            drawObject.setBounds(0, 0, getWidth(), getHeight());
            drawObject.draw(canvas);
        }
        String text = getText().toString();
        float boxWidth = style.width - style.paddingLeft - style.paddingRight;
        float boxHeight = style.height - style.paddingTop - style.paddingBottom;
        // Nothing to fit: an empty text, or a box its paddings use up, would give a zero or
        // negative size.
        if (text.isEmpty() || boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        // Measured at size 100, then scaled so the line, turned by the rotation, just fits the
        // box.
        paint.setTextSize(100);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // lineHeight spans the font's top to bottom, the room any glyph may need, not just the
        // glyphs of this text.
        float lineWidth = paint.measureText(text), lineHeight = metrics.bottom - metrics.top;
        double angle = Math.toRadians(style.rotation);
        // Absolute values, because a turned rectangle needs the same room at an angle and at its
        // mirror.
        float cos = (float) Math.abs(Math.cos(angle)), sin = (float) Math.abs(Math.sin(angle));
        paint.setTextSize(100 * Math.min(boxWidth / (lineWidth * cos + lineHeight * sin),
                boxHeight / (lineWidth * sin + lineHeight * cos)));
        // Read again at the new size for the vertical centring below.
        metrics = paint.getFontMetrics();
        // The style box is centred in the view and x, y is its centre inside the paddings, plus
        // the offset. Example: view 300 wide, style width 200, paddings 10 and 30: 50 + 10 + 80 =
        // 140 before offsetX.
        float x = (getWidth() - style.width) / 2f + style.paddingLeft + boxWidth / 2 + offsetX;
        float y = (getHeight() - style.height) / 2f + style.paddingTop + boxHeight / 2 + offsetY;
        // With the CENTER alignment set in the constructor, x is the middle of the line.
        paint.setColor(faded(getCurrentTextColor()));
        // The shadow grows with the text: at size 48 its radius is 2 and it lies 1 pixel right and
        // 1 down.
        paint.setShadowLayer(paint.getTextSize() / 24, paint.getTextSize() / 48,
                paint.getTextSize() / 48, faded(style.shadowColor));
        canvas.save();
        // Turned about the text's own centre, so rotating does not move it off the box.
        canvas.rotate(style.rotation, x, y);
        // The baseline is shifted by the middle of top and bottom so the glyph extent, not the
        // baseline, is centred on y; with top -90 and bottom 20 the baseline goes 35 below y.
        canvas.drawText(text, x, y - (metrics.top + metrics.bottom) / 2, paint);
        canvas.restore();
    }

    private int faded(int color) {
        // Only alpha changes: at a textOpacity of 0.5, alpha 255 becomes 128.
        return Color.argb(Math.round(Color.alpha(color) * textOpacity), Color.red(color),
                Color.green(color), Color.blue(color));
    }
}
