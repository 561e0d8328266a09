package com.fenvidor.swag.text.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.layout.TextStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyledTextViewTest {

    /** A 200 x 100 label whose box less paddings is (20, 15) to (190, 95). */
    private static StyledTextView label(String text) {
        return label(text, 0);
    }

    private static StyledTextView label(String text, float rotation) {
        TextStyle style = new TextStyle();
        style.setRotation(rotation);
        style.setWidth(200);
        style.setHeight(100);
        style.setPaddingLeft(20);
        style.setPaddingRight(10);
        style.setPaddingTop(15);
        style.setPaddingBottom(5);
        StyledTextView view = new StyledTextView(RuntimeEnvironment.getApplication(), style);
        view.setText(text);
        return view;
    }

    /** Draws the view as its parent would, at 200 x 100. */
    private static Bitmap render(StyledTextView view) {
        FrameLayout parent = new FrameLayout(view.getContext());
        parent.addView(view, 200, 100);
        int spec100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), spec100);
        parent.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        parent.removeView(view);
        return bitmap;
    }

    private static Rect inked(Bitmap bitmap) {
        Rect ink = new Rect(200, 100, 0, 0);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    ink.union(x, y);
                }
            }
        }
        return ink;
    }

    @Test
    public void longShortAndTurnedTextsFitTheBoxLessPaddingsAndTheShortOneIsLarger() {
        Rect box = new Rect(20, 15, 190, 95);
        Rect longInk = inked(render(label("a rather long line of text")));
        Rect shortInk = inked(render(label("Hi")));
        Rect turnedInk = inked(render(label("a rather long line of text", -90)));

        assertTrue(longInk + " in " + box, box.contains(longInk));
        assertTrue(shortInk + " in " + box, box.contains(shortInk));
        assertTrue(turnedInk + " in " + box, box.contains(turnedInk));
        assertTrue(shortInk.height() > 2 * longInk.height());
    }

    @Test
    public void tintsShowTheBackgroundAndTheDrawObjectInTheColour() {
        StyledTextView view = label("");
        view.tintBackground(R.drawable.braced_bar, Color.RED);
        assertEquals(Color.RED, render(view).getPixel(100, 50));

        view.tintDrawable(R.drawable.quad_draw_object, Color.BLUE);
        Bitmap tinted = render(view);
        assertEquals(Color.BLUE, tinted.getPixel(100, 50));
        assertEquals(Color.RED, tinted.getPixel(2, 2));

        view.setDrawableColor(Color.GREEN);
        assertEquals(Color.GREEN, render(view).getPixel(100, 50));
    }

    @Test
    public void textOpacityFadesTheTextAndLeavesTheBackground() {
        StyledTextView view = label("Hi");
        view.setTextColor(Color.RED);
        view.setBackGroundColor(Color.BLUE);
        Bitmap before = render(view);
        view.setTextOpacity(0.25f);
        Bitmap after = render(view);

        assertEquals(Color.BLUE, after.getPixel(1, 1));
        int text = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                if (before.getPixel(x, y) == Color.RED) {
                    text++;
                    assertEquals(64, Color.red(after.getPixel(x, y)), 2);
                    assertEquals(191, Color.blue(after.getPixel(x, y)), 2);
                }
            }
        }
        assertTrue(text > 100);
    }
}
