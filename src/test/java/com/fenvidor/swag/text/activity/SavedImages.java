/*
 * Prepares storage and image files for the screen tests in this package. StartActivityTest calls
 * forgetFileProviderRoots on its own before its camera capture; make must run before a screen that
 * reads the images is built.
 */
package com.fenvidor.swag.text.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.fenvidor.swag.text.utils.AppConstants;
import com.fenvidor.swag.text.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Mounts external storage, empties the saved-images folder and saves count small PNG files there,
 * the later ones newer. APP_PATH is fixed for the whole test JVM while each test gets its own
 * external storage, so this also points external storage at APP_PATH's and drops FileProvider's
 * cached roots, which lets the screens make share Uris for the files.
 */
final class SavedImages {

    /**
     * FileProvider keeps the folder roots it found in a static cache, across tests whose folders
     * differ: start it afresh, as a new app process would.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static field of the support library's FileProvider, so it is reached
        // by reflection. If the field is not found, NoSuchFieldException, a
        // ReflectiveOperationException, goes to the caller.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File[] make(int count) throws IOException, ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The grandparent of APP_PATH becomes the storage root, so APP_PATH lies two levels inside
        // it; for a path /r/a/b the root is /r.
        ShadowEnvironment.setExternalStorageDirectory(
                new File(AppConstants.APP_PATH).getParentFile().getParentFile().toPath());
        // Roots are dropped only after the storage root changes, so FileProvider resolves them
        // against this test's root.
        forgetFileProviderRoots();
        AppUtils.createFolder(AppConstants.APP_PATH);
        // Old files are deleted so the folder holds exactly count images.
        for (File old : new File(AppConstants.APP_PATH).listFiles()) old.delete();
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = new File(AppConstants.APP_PATH, "TS_" + (1000 + i) + ".png");
            try (OutputStream out = new FileOutputStream(files[i])) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // File i is stamped (i + 1) × 1,000,000 ms, so file 0 gets 1000 s and file 2 gets 3000
            // s, and sorting by date gives the same order as the index.
            files[i].setLastModified(1_000_000L * (i + 1));
        }
        return files;
    }
}
