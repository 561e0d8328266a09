/*
 * Draws a row of small round dots across the seek bar's padded width, on top of the standard seek
 * bar drawing, filling the dots up to the current progress with a teal paint and the rest with
 * white.
 */
package com.fenvidor.swag.text.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class DotSeekBar extends AppCompatSeekBar {

    /**
     * initPaints runs from every constructor, so onDraw reuses these paints and dotRect instead of
     * allocating on each frame.
     */
    private Paint activePaint;
    private Paint inactivePaint;

    private RectF dotRect;


    public DotSeekBar(Context context) {
        super(context);
        initPaints();
    }

    public DotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DotSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(Color.parseColor("#00bcc9"));
        activePaint.setStyle(Paint.Style.FILL);

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(Color.WHITE);
        inactivePaint.setStyle(Paint.Style.FILL);

        dotRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        float dotGap = 12;
        // numDots stays fractional, and the loop test i < numDots draws its ceiling, so 126 px of
        // padded width at a 12 px gap gives 10.5 and draws 11 dots.
        float numDots = (getWidth() - (paddingLeft + paddingRight)) / dotGap;
        float progressPerDot = getMax() / numDots;

        float dotSize = 3;
        // Centres the dots vertically within the padded area.
        float cy = (getHeight() + getPaddingTop() - getPaddingBottom()) * 0.5f;
        // dots before the current progress are drawn in the active color
        for (int i = 0; i < numDots; i++) {
            float cx = paddingLeft + (i * dotGap);
            dotRect.set(cx - dotSize, cy - dotSize, cx + dotSize, cy + dotSize);
            // Example: with max 100 and 10 dots, progressPerDot is 10, so progress 35 gives 3.5
            // and dots 0 to 3 are active; each dot is a 6 px circle, and centres sit 12 px apart.
            canvas.drawOval(dotRect, i < (getProgress() / progressPerDot) ? activePaint : inactivePaint);
        }
    }
}
