package com.fenvidor.swag.text.export;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportLayoutTest {

    @Test
    public void drawToBitmapRendersVisibleChildrenAtExportSize() {
        ExportLayout layout = new ExportLayout(RuntimeEnvironment.getApplication(), null);
        layout.setScale(2);
        View shown = new View(layout.getContext());
        shown.setBackgroundColor(Color.RED);
        View hidden = new View(layout.getContext());
        hidden.setBackgroundColor(Color.BLUE);
        hidden.setVisibility(View.INVISIBLE);
        layout.addView(shown);
        layout.addView(hidden);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 50);

        Bitmap bitmap = layout.drawToBitmap();

        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(200, shown.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(199, 99));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }
}
