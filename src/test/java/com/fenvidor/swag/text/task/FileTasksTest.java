package com.fenvidor.swag.text.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;

import com.fenvidor.swag.text.model.GalleryModel;
import com.fenvidor.swag.text.utils.AppConstants;
import com.fenvidor.swag.text.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileTasksTest {

    private final List<String> calls = new ArrayList<>();

    private final LoadListener recorder = new LoadListener() {
        public void onLoadSuccess() { calls.add("success"); }
        public void onLoadFailed() { calls.add("failed"); }
        public void refreshAdapter() { calls.add("refresh"); }
        public void onLoadComplete() { calls.add("complete"); }
        public void showLoadError() { calls.add("error"); }
    };

    private void save(String path, boolean png) throws Exception {
        ImageSaveTask task = new ImageSaveTask(path, png);
        task.setLoadListener(recorder);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void loadGallery(ArrayList<GalleryModel> list) throws Exception {
        LoadGalleryTask task = new LoadGalleryTask(list);
        task.setListener(recorder);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageSaveTaskWritesEachFormatOrFails() throws Exception {
        AppUtils.createFolder(AppConstants.APP_PATH);
        for (String name : new String[]{"a.png", "a.jpg"}) {
            String path = AppConstants.APP_PATH + name;
            save(path, name.endsWith(".png"));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            assertEquals(30, options.outWidth);
            assertEquals(20, options.outHeight);
        }
        save(AppConstants.APP_PATH + "no/such/folder/b.png", true);
        assertEquals(Arrays.asList("success", "success", "failed"), calls);
    }

    private static void removeAppFolder() {
        File[] files = new File(AppConstants.APP_PATH).listFiles();
        if (files != null) for (File file : files) file.delete();
        new File(AppConstants.APP_PATH).delete();
    }

    @Test
    public void loadGalleryTaskListsTheImagesOrReportsAnError() throws Exception {
        removeAppFolder();
        AppUtils.createFolder(AppConstants.APP_PATH);
        new File(AppConstants.APP_PATH, "TS_1.png").createNewFile();
        new File(AppConstants.APP_PATH, "TS_2.jpg").createNewFile();
        new File(AppConstants.APP_PATH, "notes.txt").createNewFile();
        ArrayList<GalleryModel> list = new ArrayList<>();
        loadGallery(list);
        assertEquals(2, list.size());
        assertEquals(Arrays.asList("refresh", "complete"), calls);

        calls.clear();
        removeAppFolder();
        loadGallery(list);
        assertEquals(Arrays.asList("refresh", "complete"), calls);
        assertEquals(0, list.size());
    }
}
