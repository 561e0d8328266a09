/*
 * Lists saved images off the main thread and replaces the caller's list with them on the main
 * thread. After a replace, the listener, if set, gets refreshAdapter and then onLoadComplete. When
 * the folder can't be listed it gets showLoadError, and the list is left untouched.
 */
package com.fenvidor.swag.text.task;

import android.os.AsyncTask;

import com.fenvidor.swag.text.model.GalleryModel;
import com.fenvidor.swag.text.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Fills the list it was given with the images in AppConstants.APP_PATH, newest first.
 */
public class LoadGalleryTask extends AsyncTask<Void, Void, List<GalleryModel>> {

    private final ArrayList<GalleryModel> list;
    private LoadListener listener;

    public LoadGalleryTask(ArrayList<GalleryModel> list) {
        this.list = list;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Empty before the first save made the folder; null when the folder can't be read.
     */
    @Override
    protected List<GalleryModel> doInBackground(Void... voids) {
        File folder = new File(AppConstants.APP_PATH);
        // A missing folder yields an empty list, which still clears the caller's list and counts
        // as a completed load.
        if (!folder.exists()) return new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) return null;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts newest first: a file changed at 2000 ms comes ahead
                // of one changed at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<GalleryModel> images = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Sorting comes before this filter, which keeps that order; only names ending in .png
            // or .jpg, in any letter case, are kept.
            if (name.endsWith(".png") || name.endsWith(".jpg")) images.add(new GalleryModel(file.getPath()));
        }
        return images;
    }

    @Override
    protected void onPostExecute(List<GalleryModel> images) {
        if (images == null) {
            if (listener != null) listener.showLoadError();
            return;
        }
        list.clear();
        list.addAll(images);
        if (listener != null) {
            listener.refreshAdapter();
            listener.onLoadComplete();
        }
    }
}
