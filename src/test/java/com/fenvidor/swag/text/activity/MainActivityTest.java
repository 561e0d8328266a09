package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.ShadowGLSurfaceView;
import com.fenvidor.swag.text.utils.AdConfig;
import com.fenvidor.swag.text.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void openTheEditorOnTheTransparentCanvas() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowGLSurfaceView.reportGlEs2(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdConfig.setImagePath(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first text box lands with an 800 ms animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lets the main looper and the background tasks run until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void doneSavesAPngWithTheTextBoxAndWatermarkAndOpensTheCollection() throws Exception {
        activity.findViewById(R.id.btnDone).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("path");
        assertTrue(path, path.startsWith(AppConstants.APP_PATH) && path.endsWith(".png"));
        byte[] png = Files.readAllBytes(Paths.get(path));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        int width = activity.findViewById(R.id.layoutExport).getWidth();
        assertEquals(2 * width, saved.getWidth());
        assertEquals(2 * width, saved.getHeight());
        // A transparent background, the text box's white text in the middle, and the
        // watermark in the bottom-right corner.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        int text = 0;
        for (int y = width / 2; y < width * 3 / 2; y++) {
            for (int x = width / 2; x < width * 3 / 2; x++) {
                if (saved.getPixel(x, y) == Color.WHITE) text++;
            }
        }
        assertTrue(text > 100);
        assertEquals(200, Color.alpha(saved.getPixel(2 * width - 4, 2 * width - 4)));
    }
}
