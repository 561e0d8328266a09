/*
 * Static fields with setters and getters, shared by every screen in the process: one screen writes
 * a value before starting the next, and the next reads it. Nothing resets a value, so it stays
 * until it is overwritten. The three switches start true and change only through their setters,
 * which the update check calls.
 */
package com.fenvidor.swag.text.utils;

/**
 * What one screen hands to the next: the chosen background, the image the editor opens, the
 * ratio it keeps, and the switches the update check sets.
 */
public class AdConfig {

    /**
     * The background the crop screen opens, a file path or an asset path.
     */
    public static String BACKGROUND_ORIGINAL;
    /**
     * Read through isAssetBackground to choose between decoding a file path and opening an asset.
     */
    private static boolean backgroundFromAsset;
    /**
     * The image the editor opens; null opens the transparent canvas.
     */
    private static String imagePath;
    /**
     * -1 for both keeps the photo's own ratio.
     */
    private static int ratioWidth = -1;
    private static int ratioHeight = -1;
    private static boolean textAreaAvailable;
    private static boolean adEnabled = true;
    private static boolean updateEnabled = true;
    private static boolean showRating = true;

    /**
     * A new background is a file until setBackgroundFromAsset says otherwise.
     */
    public static void setBackgroundPath(String path) {
        BACKGROUND_ORIGINAL = path;
        // Because this clears the flag, an asset path needs setBackgroundFromAsset(true) called
        // after this, not before.
        backgroundFromAsset = false;
    }

    public static void setBackgroundFromAsset(boolean fromAsset) {
        backgroundFromAsset = fromAsset;
    }

    public static boolean isAssetBackground() {
        return backgroundFromAsset;
    }

    public static void setImagePath(String path) {
        imagePath = path;
    }

    public static String getImagePath() {
        return imagePath;
    }

    public static void setRatioWidth(int width) {
        ratioWidth = width;
    }

    public static void setRatioHeight(int height) {
        ratioHeight = height;
    }

    /**
     * Returns the ratio width, which is -1 until a ratio is set.
     */
    public static int getWidth() {
        return ratioWidth;
    }

    public static int getHeight() {
        return ratioHeight;
    }

    public static void setTextAreaAvailable(boolean available) {
        textAreaAvailable = available;
    }

    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }

    public static boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public static void setShowRating(boolean show) {
        showRating = show;
    }

    public static boolean shouldShowRating() {
        return showRating;
    }
}
