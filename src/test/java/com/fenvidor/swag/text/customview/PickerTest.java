/*
 * Draws and touches two custom controls with native graphics, so pixels are real. The value bar
 * reports through its listener a grey whose value comes from the touch height. The dot seek bar
 * paints dots up to its progress in the accent colour and the rest white. Each view is measured
 * and laid out at an exact size by layout, without any parent.
 */
package com.fenvidor.swag.text.customview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvidor.swag.text.customview.colorpicker.ColorPickerValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    private final Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();

    /**
     * EXACTLY specs give the view exactly w by h, whatever it asks for, and layout then places it
     * at the origin.
     */
    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Only an ACTION_DOWN is sent; the value bar test shows that a down event alone makes it
     * report a colour.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void valueBarGivesTheColour() {
        ColorPickerValue bar = new ColorPickerValue(context);
        layout(bar, 200, 200);
        List<Integer> colours = new ArrayList<>();
        // Each reported colour is appended to the list, and the test reads the first one.
        bar.setColorChangedListener(colours::add);

        // Padding 20, so the bar runs from y 20 to 180 and its middle, y 100, is value 0.5.
        touch(bar, 50, 100);

        // Hue 0 and saturation 0 give a grey, so only the value 0.5 decides the expected colour.
        assertEquals(Color.HSVToColor(new float[]{0, 0, 0.5f}), (int) colours.get(0));
    }

    @Test
    public void dotSeekBarLightsDotsUpToItsProgress() {
        DotSeekBar bar = new DotSeekBar(context);
        // Left and right padding of 30 in a 300-wide bar leave 240 pixels for the dots.
        bar.setPadding(30, 0, 30, 0);
        bar.setMax(100);
        bar.setProgress(50);
        layout(bar, 300, 40);
        Bitmap bitmap = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // 240 / 12 = 20 dots at x = 30 + 12 i; progress 50 lights dots 0 to 9.
        assertEquals(Color.parseColor("#00bcc9"), bitmap.getPixel(30 + 12 * 9, 20));
        // y 20 is the middle of the 40-high bar. Dot 10 is the first one past progress 50 of 100,
        // so it stays white, as does the last dot, 19.
        assertEquals(Color.WHITE, bitmap.getPixel(30 + 12 * 10, 20));
        assertEquals(Color.WHITE, bitmap.getPixel(30 + 12 * 19, 20));
    }
}
