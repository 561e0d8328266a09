/*
 * Drives a TypoView with synthetic touch sequences and draws it into bitmaps. The tests check that
 * dragging the box moves its centre without selecting it, that the zoom and rotate corner icons
 * scale and turn it about its centre, that a canvas size set before layout decides the box size,
 * and that the frame and icons are drawn only in edit mode. setUp installs three coloured square
 * icons, a listener that logs callback names into calls, and a fixed-size style, then lays the
 * view out at 400 by 400. Every touch time counts from time, which each drag moves on by one
 * second, so consecutive gestures are a second apart.
 */
package com.fenvidor.swag.text.customview.typo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvidor.swag.text.View.OverlayFrameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 400 x 400 TypoView holding a 100 x 50 style view, so the box starts at (150, 175)-(250, 225).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypoViewTest {

    /** A green style view of a fixed size. */
    static class Sample extends OverlayFrameView {
        /**
         * The fixed size that onMeasure always reports, whatever the parent asks for.
         */
        final int w;
        final int h;

        Sample(Context context, int w, int h) {
            super(context);
            this.w = w;
            this.h = h;
            // Green lets the tests find the style view's pixels in a drawn bitmap.
            setBackgroundColor(Color.GREEN);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(w, h);
        }
    }

    /** A style whose view is a Sample of the given size. */
    static StyleObject style(int w, int h) {
        // The anonymous subclass overrides createView, so the TypoView builds a Sample of the
        // given size in place of the style's own view.
        return new StyleObject(1) {
            @Override
            public OverlayFrameView createView(Context context) {
                return new Sample(context, w, h);
            }
        };
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private TypoView typo;
    private long time;

    @Before
    public void setUp() {
        typo = new TypoView(context);
        // The zoom icon sits at the right-bottom corner and the rotate icon at the left-bottom
        // corner, which the zoom and rotate test relies on.
        typo.setIcons(Arrays.asList(icon(Color.RED, 1, new DeleteIconEvent()),
                icon(Color.BLUE, 3, new ZoomIconEvent()), icon(Color.MAGENTA, 2, new RotateIconEvent())));
        typo.setListener(new TypoView.Listener() {
            @Override
            public void onTypoSelected(TypoView typoView) {
                calls.add("selected");
            }

            @Override
            public void onTypoEdit(TypoView typoView) {
                calls.add("edit");
            }

            @Override
            public void onTypoDelete(TypoView typoView) {
                calls.add("delete");
            }
        });
        typo.setStyle(style(100, 50), "TEXT");
        layout();
        // time is read after layout; every event offset and each drag's one-second advance count
        // from it.
        time = SystemClock.uptimeMillis();
    }

    private static TypoIcon icon(int colour, int gravity, TypoIconEvent event) {
        // A plain 20 by 20 shape in one colour, so icon pixels are easy to tell apart from the
        // green box.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(20);
        drawable.setIntrinsicHeight(20);
        drawable.getPaint().setColor(colour);
        TypoIcon icon = new TypoIcon(drawable, gravity, 1);
        icon.setIconEvent(event);
        return icon;
    }

    private void layout() {
        typo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        typo.layout(0, 0, 400, 400);
    }

    /** Sends one event at the given time offset; returns whether the box consumed it. */
    private boolean send(int action, float x, float y, long at) {
        // Every event of a gesture shares the down time, time; the event time adds the given
        // offset to it.
        return typo.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, x, y, 0));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        send(MotionEvent.ACTION_DOWN, x0, y0, 0);
        // Two moves, to the midpoint and then to the end, at 20 ms steps, followed by the up at 60
        // ms.
        send(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 20);
        send(MotionEvent.ACTION_MOVE, x1, y1, 40);
        send(MotionEvent.ACTION_UP, x1, y1, 60);
        time += 1000;
    }

    @Test
    public void dragMovesTheBoxWithoutSelectingIt() {
        // The down lands on the centre (200, 200) and the up at (260, 230), so the centre moves by
        // the same (60, 30).
        drag(200, 200, 260, 230);

        assertEquals(260, typo.getCentreX(), 0.01);
        assertEquals(230, typo.getCentreY(), 0.01);
        assertTrue(calls.isEmpty());
        // The style view is drawn where the box went.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        typo.draw(new Canvas(bitmap));
        // The 100 × 50 box now spans x 210–310 and y 205–255, so (305, 250) lies inside it. (155,
        // 180), which was inside the old box, is now empty.
        assertEquals(Color.GREEN, bitmap.getPixel(305, 250));
        assertEquals(0, bitmap.getPixel(155, 180));
    }

    @Test
    public void zoomAndRotateIconsTurnTheBoxAboutItsCentre() {
        // Edit mode is set first, since only edit mode draws the icons.
        typo.setInEditMode(true);
        // Zoom icon at the right-bottom corner (250, 225): twice as far from the centre doubles.
        drag(250, 225, 300, 250);
        // The corner moves from (50, 25) to (100, 50) relative to the centre. The distance
        // doubles, so the scale is 2 and the width of 100 becomes 200.
        assertEquals(2, typo.getBoxScale(), 0.01);
        assertEquals(200, typo.getStWidth());
        // Rotate icon at the left-bottom corner, now (100, 250): a quarter turn round (200, 200).
        drag(100, 250, 150, 100);
        // Relative to the centre, the start is (-100, 50) and the end (-50, -100), 90 degrees
        // apart. Adding 360 before taking % 360 maps either 90 or -270 to 90, whichever sign the
        // view uses.
        assertEquals(90, (typo.getBoxRotation() + 360) % 360, 0.01);

        // Both points lie about 112 from the centre, so the rotate drag leaves the scale at 2 and
        // the centre in place.
        assertEquals(2, typo.getBoxScale(), 0.01);
        assertEquals(200, typo.getCentreX(), 0.01);
        assertEquals(200, typo.getCentreY(), 0.01);
    }

    @Test
    public void boxSizeStartsFromTheCanvas() {
        TypoView fresh = new TypoView(context);
        fresh.setStyle(style(100, 50), "TEXT");
        // With a canvas size of 200 set before the first layout, the box starts 200 wide instead
        // of the style view's 100.
        fresh.setSize(200, 200);
        fresh.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        fresh.layout(0, 0, 400, 400);
        assertEquals(200, fresh.getStWidth());
    }

    @Test
    public void onlyEditModeDrawsTheFrameAndIcons() {
        // Outside edit mode nothing is drawn outside the box; in edit mode, frame or icon pixels
        // are.
        assertEquals(0, pixelsOutsideTheBox(false));
        assertTrue(pixelsOutsideTheBox(true) > 0);
    }

    /** Counts drawn pixels outside the box, checking the style view itself is drawn. */
    private int pixelsOutsideTheBox(boolean editMode) {
        typo.setInEditMode(editMode);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        typo.draw(new Canvas(bitmap));
        // The centre pixel lies inside the box in both modes, which checks that the style view
        // drew at all.
        assertEquals(Color.GREEN, bitmap.getPixel(200, 200));
        int count = 0;
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                boolean inBox = x >= 150 && x < 250 && y >= 175 && y < 225;
                // A new ARGB_8888 bitmap is fully transparent, so any non-zero pixel was drawn.
                // The box bounds are the initial ones, which hold because this test makes no
                // touch.
                if (!inBox && bitmap.getPixel(x, y) != 0) count++;
            }
        }
        return count;
    }
}
