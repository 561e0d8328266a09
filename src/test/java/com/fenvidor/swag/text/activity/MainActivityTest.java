/*
 * Robolectric tests of the text editor: opening on a photo or a transparent canvas, styles and
 * locked styles, the purchase dialog and shop, the colour and filter tabs, text editing, box
 * deletion, and saving into the collection. Each test passes its input through AdConfig statics
 * and builds MainActivity. The active text box comes from the static
 * MainActivity.getTouchBaseView, so tests read it again after anything that adds a box. Static
 * state outlives a single test in one JVM, so setUp resets the animation library's thread locals,
 * StyleFragment.canShowPurchaseDialog, the GL ES 2 report and the storage permission. Saving and
 * filter loading run off the main thread, so the helpers poll the looper with short sleeps.
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.ShadowGLSurfaceView;
import com.fenvidor.swag.text.View.tiles.DoubleTextLayout;
import com.fenvidor.swag.text.View.tiles.FiveRowPanel;
import com.fenvidor.swag.text.View.tiles.TripleFlatChoiceView;
import com.fenvidor.swag.text.customview.typo.TypoView;
import com.fenvidor.swag.text.dialog.StyleFragment;
import com.fenvidor.swag.text.other.PrefsHelper;
import com.fenvidor.swag.text.utils.AdConfig;
import com.fenvidor.swag.text.utils.AppConstants;
import com.fenvidor.swag.text.utils.AppUtils;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageViewZ;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * open() reassigns activity and box; save() records the path of the file it read in lastSaved.
     */
    private MainActivity activity;
    private TypoView box;
    private String lastSaved;

    @Before
    public void setUp() throws Exception {
        // The animation library keeps its handler, bound to an earlier test's looper, in
        // statics: start it afresh, as a new app process would.
        for (String name : new String[]{"sAnimationHandler", "sAnimations", "sPendingAnimations",
                "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
            // A name that does not exist fails setUp with NoSuchFieldException instead of silently
            // leaving stale state.
            Field field = ValueAnimator.class.getDeclaredField(name);
            field.setAccessible(true);
            ((ThreadLocal<?>) field.get(null)).remove();
        }
        // Statics carry over between tests in one process, so this flag goes back to true before
        // every test.
        StyleFragment.canShowPurchaseDialog = true;
        ShadowGLSurfaceView.reportGlEs2(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens the editor on the image at path, or on the transparent canvas for null, as the crop
     * and album screens hand it over.
     */
    private void open(String path) {
        // Width and height of -1 mean that no crop size was handed over; CropActivityTest sees
        // AdConfig hold the same pair when no ratio was picked.
        open(path, -1, -1);
    }

    /**
     * Opens the editor on the image at path cropped to width x height, as the crop screen hands
     * it over.
     */
    private void open(String path, int width, int height) {
        AdConfig.setImagePath(path);
        AdConfig.setRatioWidth(width);
        AdConfig.setRatioHeight(height);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first text box lands with an 800 ms animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read after the idle so the field holds the box the activity made during setup.
        box = MainActivity.getTouchBaseView();
    }

    /**
     * A 300 x 200 photo in the app's files.
     */
    private String photo() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is left fully transparent; it is PNG-encoded in memory and written to the
        // files directory through AppUtils.copyStream.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        String path = new File(app.getFilesDir(), "photo.png").getPath();
        AppUtils.copyStream(new ByteArrayInputStream(out.toByteArray()), path);
        return path;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The idle lets work posted by the click finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and the background tasks run until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds, each advancing the looper 50 ms and sleeping 10 ms. On timeout
        // it returns silently, so each caller asserts afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Taps Done and returns the image saved, after the collection opened on it.
     */
    private Bitmap save() throws Exception {
        click(R.id.btnDone);
        // Peeking does not consume the intent; the get on the next line does, so a second save()
        // waits for a new start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("path");
        // The path is the assertion message, so a failure shows where the image was actually
        // written.
        assertTrue(path, path.startsWith(AppConstants.APP_PATH));
        lastSaved = path;
        byte[] image = Files.readAllBytes(Paths.get(path));
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * The words a style view shows, sorted.
     */
    private static List<String> shownWords(View view) {
        List<String> words = new ArrayList<>();
        if (view instanceof TextView) {
            // split yields at most one empty string per text (a leading one, or the whole of an
            // empty text), so the single remove after it clears that string at each level of the
            // recursion.
            words.addAll(Arrays.asList(((TextView) view).getText().toString().split("\\s+")));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.addAll(shownWords(((ViewGroup) view).getChildAt(i)));
            }
        }
        words.remove("");
        // Sorting makes the comparison independent of which child shows which word.
        Collections.sort(words);
        return words;
    }

    /**
     * Touches the box at (x, y) of its own pixels, down then up at the given times.
     */
    private void tap(float x, float y, long down, long up) {
        // Both events share the down time, so they form one gesture; the coordinates are in the
        // box's own pixels because they go straight to the box.
        box.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void doneSavesAPngWithTheTextBoxAndWatermarkAndOpensTheCollection() throws Exception {
        open(null);
        Bitmap saved = save();
        // The transparent canvas is saved as PNG, which keeps the alpha channel.
        assertTrue(lastSaved.endsWith(".png"));

        int width = activity.findViewById(R.id.layoutExport).getWidth();
        // Saves at twice the on-screen size; for example, a 360 px export layout gives a 720 x 720
        // image, since the canvas for null is square.
        assertEquals(2 * width, saved.getWidth());
        assertEquals(2 * width, saved.getHeight());
        // A transparent background, the text box's white text in the middle, and the
        // watermark in the bottom-right corner.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        int text = 0;
        // The scan covers width/2 to 3*width/2 on both axes, which is the middle half of the
        // doubled image, where the centred box draws its text.
        for (int y = width / 2; y < width * 3 / 2; y++) {
            for (int x = width / 2; x < width * 3 / 2; x++) {
                if (saved.getPixel(x, y) == Color.WHITE) text++;
            }
        }
        assertTrue(text > 100);
        // The pixel 4 px in from the bottom-right corner belongs to the watermark and has alpha
        // 200.
        assertEquals(200, Color.alpha(saved.getPixel(2 * width - 4, 2 * width - 4)));
    }

    @Test
    public void aChosenStyleTakesTheBoxAndKeepsItsText() {
        open(null);
        // The words are captured before the style change so the test can check the new style shows
        // the same ones.
        List<String> words = shownWords(box.getChildAt(0));

        click(R.id.style_two);

        assertTrue(box.getChildAt(0) instanceof TripleFlatChoiceView);
        assertEquals("DOUBLE TAP HERE TO EDIT TEXT", box.getText());
        assertEquals(words, shownWords(box.getChildAt(0)));
    }

    @Test
    public void aLockedStyleOpensThePurchaseDialogAndStaysLocked() {
        open(null);
        click(R.id.style_thirteen);
        // The purchase dialog lives in the platform fragment manager under "dialog", while the
        // shop is looked up through the support manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertTrue(box.getChildAt(0) instanceof DoubleTextLayout);
        // The lock overlay is a child of the style's frame tagged "ddt", and it stays while the
        // dialog is open.
        assertNotNull(activity.findViewById(R.id.fl_style_thirteen).findViewWithTag("ddt"));

        // Its close lets it open again.
        dialog.getDialog().findViewById(R.id.rl_close_purchase).performClick();
        // The idle lets the dismissal go through, so the tag lookup then returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        click(R.id.style_thirteen);
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertTrue(box.getChildAt(0) instanceof DoubleTextLayout);

        // So does Back.
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        click(R.id.style_thirteen);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void anApprovedPackPurchaseLiftsTheLocksAndClosesTheDialog() {
        open(null);
        // The collection unlock leaves the styles locked, under one overlay each.
        click(R.id.btnShop);
        // Only the purchase that follows is approved; theShopBuysOnlyWhatTheStoreApproves shows
        // that without this a purchase leaves the button reading "buy".
        BillingClient.approveNextPurchase();
        click(R.id.btnBuyCollection);
        // Exactly one overlay means the collection purchase neither removed the lock nor added
        // another.
        assertEquals(1, countLockOverlays(activity.findViewById(R.id.fl_style_thirteen)));

        click(R.id.style_thirteen);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        BillingClient.approveNextPurchase();
        // The dialog's purchase area buys the pack, which the shop screen lists as btnBuyPack.
        dialog.getDialog().findViewById(R.id.fl_purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The pack purchase hides the shop button, removes the lock, closes the dialog, and lets
        // style thirteen apply FiveRowPanel.
        assertEquals(View.GONE, activity.findViewById(R.id.btnShop).getVisibility());
        assertEquals(0, countLockOverlays(activity.findViewById(R.id.fl_style_thirteen)));
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        click(R.id.style_thirteen);
        assertTrue(box.getChildAt(0) instanceof FiveRowPanel);
    }

    private static int countLockOverlays(ViewGroup frame) {
        int count = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            // Comparing with "ddt".equals skips untagged children, whose tag is null, without a
            // NullPointerException.
            if ("ddt".equals(frame.getChildAt(i).getTag())) count++;
        }
        return count;
    }

    @Test
    public void aPackBoughtInTheEditorTakesTheAdsOffTheStartAndCollectionScreens() {
        // Every ad load on the start screen, filled or not, ends in its listener's log here.
        ShadowLog.clear();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A START_ACTIVITY log shows the start screen tried to load an ad.
        assertFalse(ShadowLog.getLogsForTag("START_ACTIVITY").isEmpty());
        ViewGroup banner = Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.forAds);
        // Before any purchase, the collection's ad container holds one view.
        assertEquals(1, banner.getChildCount());

        open(null);
        click(R.id.btnShop);
        BillingClient.approveNextPurchase();
        // The pack is bought inside the editor; the later builds check that the purchase reaches
        // other screens.
        click(R.id.btnBuyPack);

        ShadowLog.clear();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With no log, the start screen made no ad load at all.
        assertTrue(ShadowLog.getLogsForTag("START_ACTIVITY").isEmpty());
        banner = Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.forAds);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void addPutsANewBoxInTheSelectedStyle() {
        open(null);
        click(R.id.style_two);
        click(R.id.btnAdd);

        ViewGroup export = activity.findViewById(R.id.layoutExport);
        assertEquals(3, export.getChildCount());
        TypoView added = MainActivity.getTouchBaseView();
        // After Add, getTouchBaseView returns the new box, which sits in the export layout next to
        // the first one.
        assertTrue(added != box && added.getParent() == export);
        assertTrue(added.getChildAt(0) instanceof TripleFlatChoiceView);
    }

    @Test
    public void theColourTabColoursTheBoxAndSetsItsOpacity() {
        open(null);
        click(R.id.tabColor);
        View wheel = activity.findViewById(R.id.colorPickerHS);
        // This point is right of the wheel's centre on its horizontal midline.
        float x = wheel.getWidth() * 0.75f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and the colour is read at once, so the pick takes effect on
        // the down event.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A touch right of the wheel's centre picks a cyan.
        int colour = box.getColor();
        // Blue and green at full and red below 255 is the cyan range that point falls in.
        assertTrue(Color.blue(colour) == 255 && Color.green(colour) == 255 && Color.red(colour) < 255);
        DoubleTextLayout style = (DoubleTextLayout) box.getChildAt(0);
        assertEquals(colour, style.topView.getCurrentTextColor());
        // Before the alpha bar moves, the style's text draws fully opaque.
        assertEquals(255, opacity(style.topView));
        ((android.widget.SeekBar) activity.findViewById(R.id.seekAlpha)).setProgress(100);
        int faded = opacity(style.topView);
        // The value must lie strictly between 0 and 255: the text is faded but still visible.
        assertTrue(faded > 0 && faded < 255);
    }

    /**
     * The highest pixel opacity of the view's drawing.
     */
    private static int opacity(View view) {
        // The view must already be laid out, since Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int opacity = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) opacity = Math.max(opacity, Color.alpha(bitmap.getPixel(x, y)));
        }
        return opacity;
    }

    @Test
    public void theFilterTabSendsFiltersAndBrightnessToTheGpuView() throws Exception {
        open(null);
        // On the transparent canvas the filter tab is disabled, so the test reopens the editor on
        // a photo.
        assertFalse(activity.findViewById(R.id.tabFilter).isEnabled());
        open(photo());
        click(R.id.tabFilter);
        ViewGroup filters = activity.findViewById(R.id.layoutFilters);
        assertEquals(4, filters.getChildCount());
        // Each filter shows the photo's thumbnail over its name.
        ImageView thumbnail = (ImageView) ((ViewGroup) filters.getChildAt(1)).getChildAt(0);
        // Each thumbnail is 200 px wide.
        assertEquals(200, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        filters.getChildAt(1).performClick();
        GPUImageViewZ gpu = activity.findViewById(R.id.gpuImage);
        GPUImageFilterGroup group = (GPUImageFilterGroup) gpu.getFilter();
        // The group holds the lookup filter at index 0 and the brightness filter at index 1.
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) group.getFilters().get(0);
        // The lookup bitmap is loaded asynchronously, so the test waits for it before checking its
        // 512 px width.
        waitFor(() -> lookup.getBitmap() != null);
        assertEquals(512, lookup.getBitmap().getWidth());
        ((android.widget.SeekBar) activity.findViewById(R.id.seekBrightness)).setProgress(80);
        Field brightness = GPUImageBrightnessFilter.class.getDeclaredField("mBrightness");
        brightness.setAccessible(true);
        // Brightness is read through the filter's declared field mBrightness; at a seek progress
        // of 80 it is 0.3.
        assertEquals(0.3f, brightness.getFloat(group.getFilters().get(1)), 0.001f);

        filters.getChildAt(0).performClick();
        // Picking filter 0 clears the lookup bitmap from the same lookup filter.
        assertNull(lookup.getBitmap());
    }

    @Test
    public void aDoubleTapEditsTheBoxTextUntilDoneOrBack() {
        open(null);
        long now = SystemClock.uptimeMillis();
        float x = box.getWidth() / 2f;
        float y = box.getHeight() / 2f;
        // The second down comes 100 ms after the first up, close enough for the pair to count as a
        // double tap.
        tap(x, y, now, now + 50);
        tap(x, y, now + 150, now + 200);
        shadowOf(Looper.getMainLooper()).idle();

        View panel = activity.findViewById(R.id.layoutEditTextRoot);
        EditText edit = activity.findViewById(R.id.edtText);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("DOUBLE TAP HERE TO EDIT TEXT", edit.getText().toString());
        edit.setText("HELLO WORLD");
        // The box picks up the new text while it is typed, before Done is pressed.
        assertEquals("HELLO WORLD", box.getText());
        assertEquals(Arrays.asList("HELLO", "WORLD"), shownWords(box.getChildAt(0)));

        click(R.id.btnEditDone);
        assertEquals(View.GONE, panel.getVisibility());
        // The panel is shown again by hand to check that Back also hides it, and that Back shows
        // no dialog.
        panel.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onAWideCanvasTheFirstBoxIsSizedLikeLaterOnesAndADoubleTapOpensTheTextPanel() throws Exception {
        // The LinkedIn ratio: the canvas scale is about 5.
        open(photo(), 1584, 396);
        long now = SystemClock.uptimeMillis();
        tap(box.getWidth() / 2f, box.getHeight() / 2f, now, now + 50);
        tap(box.getWidth() / 2f, box.getHeight() / 2f, now + 150, now + 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutEditTextRoot).getVisibility());
        // On the wide canvas too, a double tap opens the text panel and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        click(R.id.btnAdd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The box added later must have the same getStWidth as the first box.
        assertEquals(MainActivity.getTouchBaseView().getStWidth(), box.getStWidth());
    }

    @Test
    public void theDeleteIconRemovesTheBoxAfterTheConfirmation() {
        open(null);
        // The box draws a getStWidth x getStHeight area centred in itself, so these give its
        // top-right corner; for example, width 400 with getStWidth 300 gives x = 350.
        float right = (box.getWidth() + box.getStWidth()) / 2f;
        float top = (box.getHeight() - box.getStHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        tap(right, top, now, now + 50);
        // A tap at that corner opens a confirmation dialog, and the box stays in its parent until
        // Yes is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(box.getParent());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(box.getParent());
    }

    @Test
    public void aPhotoSavesAJpegOfTheExportSizeWithTheWatermarkUntilUnlocked() throws Exception {
        open(photo());
        View export = activity.findViewById(R.id.layoutExport);
        Bitmap saved = save();
        assertTrue(lastSaved.endsWith(".jpg"));
        // A photo is saved as JPEG at twice the export layout's size on each axis.
        assertEquals(2 * export.getWidth(), saved.getWidth());
        assertEquals(2 * export.getHeight(), saved.getHeight());
        // 30 px in from the bottom-right corner, the watermark draws a bright pixel over the blank
        // photo; once unlocked, the same pixel reads dark.
        int corner = saved.getPixel(saved.getWidth() - 30, saved.getHeight() - 30);
        assertTrue(Color.red(corner) > 100);

        // The collection unlock is set through PrefsHelper directly, and the same activity saves
        // again.
        PrefsHelper.getInstance(activity).setUnlocked(AppConstants.PLACE_COLLECTION);
        saved = save();
        corner = saved.getPixel(saved.getWidth() - 30, saved.getHeight() - 30);
        assertTrue(Color.red(corner) < 30);
    }

    @Test
    public void theShopBuysOnlyWhatTheStoreApproves() {
        open(null);
        click(R.id.btnShop);
        Button pack = activity.findViewById(R.id.btnBuyPack);
        Button collection = activity.findViewById(R.id.btnBuyCollection);
        assertEquals(activity.getString(R.string.buy), pack.getText().toString());

        pack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without approval the pack still reads "buy" and the shop button stays visible.
        assertEquals(activity.getString(R.string.buy), pack.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnShop).getVisibility());

        BillingClient.approveNextPurchase();
        pack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.owned), pack.getText().toString());
        // The owned pack is disabled, and the collection button stays enabled.
        assertTrue(collection.isEnabled() && !pack.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.btnShop).getVisibility());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back closes the shop fragment, which the support fragment manager held under "shop".
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("shop"));
    }
}
