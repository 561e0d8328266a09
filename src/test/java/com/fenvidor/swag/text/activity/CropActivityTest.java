/*
 * Tests for the crop screen that sits between picking a background and the editor. Input goes in
 * through AdConfig statics (background path, whether it is an asset, ratio width and height); the
 * activity is built, a button is pressed, and the test waits until MainActivity is started. Output
 * is read back from AdConfig's image path, width and height, and from cropped.jpg in the app's
 * files directory. AdConfig is static, so later steps of a test see whatever earlier steps left
 * there. NATIVE graphics mode gives bitmaps real pixels, so crops can be measured and sampled.
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.utils.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * Every crop, and every Skip on an asset, is expected to end up at this path; the tests
     * compare AdConfig.getImagePath against it.
     */
    private final File cropped = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cropped.jpg");

    private static CropActivity open(String background, boolean asset) {
        // Both values are set before the activity is built, so its setup sees this test's
        // background; the idle then runs work posted during setup.
        AdConfig.setBackgroundPath(background);
        AdConfig.setBackgroundFromAsset(asset);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits for the screen to start the editor and checks that it did.
     */
    private static void assertEditorStarted(CropActivity activity) throws InterruptedException {
        Intent next = null;
        // Saving happens before the editor starts and may run off the main thread, so this polls
        // up to 100 rounds, each advancing the looper 10 ms and sleeping 20 ms when nothing has
        // started. getNextStartedActivity consumes the intent, so a later call waits for a new
        // start.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A 40x20 file background, blue with a red top-left quarter.
     */
    private static String quarterBackground() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // x 0..19 and y 0..9 cover exactly the top-left quarter of the 40 x 20 bitmap.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 10; y++) bitmap.setPixel(x, y, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "quarter.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the red and blue pixels reach
            // the activity unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Opens the quarter background, presses the button, crops with the Free ratio and tells the
     * saved crop's size and which quarter is red (TL, TR, BL, BR).
     */
    private String cropAfter(int button) throws Exception {
        CropActivity activity = open(quarterBackground(), false);
        activity.findViewById(button).performClick();
        activity.findViewById(R.id.btnCrop).performClick();
        assertEditorStarted(activity);
        Bitmap crop = BitmapFactory.decodeFile(cropped.getPath());
        int w = crop.getWidth(), h = crop.getHeight();
        String red = "";
        for (String quarter : new String[]{"TL", "TR", "BL", "BR"}) {
            // Samples the centre of each quarter, for example (10, 5) for TL and (30, 15) for BR
            // on a 40 x 20 crop. Sampling at centres keeps away from the borders, where resampling
            // can blend the two colours.
            int pixel = crop.getPixel(quarter.charAt(1) == 'L' ? w / 4 : 3 * w / 4, quarter.charAt(0) == 'T' ? h / 4 : 3 * h / 4);
            // The 128 thresholds tolerate slight colour shifts: a quarter counts only if it is
            // clearly red and clearly not blue.
            if (Color.red(pixel) > 128 && Color.blue(pixel) < 128) red += quarter;
        }
        // For example, a left rotation of the 40 x 20 background returns "20x40 BL".
        return w + "x" + h + " " + red;
    }

    @Test
    public void skipCopiesAnAssetButUsesAFileInPlace() throws Exception {
        // A 16:9 ratio is set here, yet after Skip AdConfig's width and height still read -1.
        AdConfig.setRatioWidth(16);
        AdConfig.setRatioHeight(9);
        // The asset path is relative to the assets folder, and the flag says to read it from
        // there.
        CropActivity activity = open("background/3.jpg", true);
        activity.findViewById(R.id.btnSkip).performClick();
        assertEditorStarted(activity);
        assertEquals(cropped.getPath(), AdConfig.getImagePath());
        try (InputStream asset = activity.getAssets().open("background/3.jpg")) {
            // Skip on an asset copies it byte for byte, with no re-encoding.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(cropped.toPath()));
        }
        assertEquals(-1, AdConfig.getWidth());
        assertEquals(-1, AdConfig.getHeight());

        String file = quarterBackground();
        byte[] original = Files.readAllBytes(new File(file).toPath());
        activity = open(file, false);
        activity.findViewById(R.id.btnSkip).performClick();
        assertEditorStarted(activity);
        // With a file background, Skip hands over the original path unchanged and writes no copy.
        assertEquals(file, AdConfig.getImagePath());

        // Crop on the same screen does write cropped.jpg, and the source file's bytes stay exactly
        // as they were.
        activity.findViewById(R.id.btnCrop).performClick();
        assertEditorStarted(activity);
        assertEquals(cropped.getPath(), AdConfig.getImagePath());
        assertArrayEquals(original, Files.readAllBytes(new File(file).toPath()));
    }

    @Test
    public void cropSavesTheCentredCropOfTheChosenRatio() throws Exception {
        AdConfig.setRatioWidth(16);
        AdConfig.setRatioHeight(9);
        CropActivity activity = open("background/1.jpg", true);
        activity.findViewById(R.id.btnCrop).performClick();
        assertEditorStarted(activity);
        assertEquals(cropped.getPath(), AdConfig.getImagePath());
        Bitmap crop = BitmapFactory.decodeFile(cropped.getPath());
        // Before any ratio item is tapped, the crop is 240 x 320 and AdConfig's width and height
        // stay -1, although 16:9 was set above.
        assertEquals(240, crop.getWidth());
        assertEquals(320, crop.getHeight());
        assertEquals(-1, AdConfig.getWidth());
        assertEquals(-1, AdConfig.getHeight());

        RecyclerView ratios = activity.findViewById(R.id.rvAspectRatio);
        // The ratio item at adapter position 2 sets 16 x 9 in AdConfig as soon as it is tapped.
        ratios.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(16, AdConfig.getWidth());
        assertEquals(9, AdConfig.getHeight());
        activity.findViewById(R.id.btnCrop).performClick();
        assertEditorStarted(activity);
        crop = BitmapFactory.decodeFile(cropped.getPath());
        // A centred 16:9 crop keeps the full 240 px width, and its height is 240 * 9 / 16 = 135.
        assertEquals(240, crop.getWidth());
        assertEquals(135, crop.getHeight());
    }

    @Test
    public void rotationsAndFlipsChangeWhatGetsCropped() throws Exception {
        // Rotating the 40 x 20 background swaps it to 20 x 40: left moves the red top-left quarter
        // to bottom-left and right moves it to top-right. Flips keep the size: horizontal mirrors
        // red to top-right and vertical to bottom-left.
        assertEquals("20x40 BL", cropAfter(R.id.btnRotateLeft));
        assertEquals("20x40 TR", cropAfter(R.id.btnRotateRight));
        assertEquals("40x20 TR", cropAfter(R.id.btnFlipHorizontal));
        assertEquals("40x20 BL", cropAfter(R.id.btnFlipVertical));
    }
}
