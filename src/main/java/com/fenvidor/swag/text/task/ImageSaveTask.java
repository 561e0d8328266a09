/*
 * Compresses one bitmap into a file off the main thread and reports to an optional listener:
 * onLoadStart first, then onLoadSuccess or onLoadFailed. Path and format are fixed at
 * construction.
 */
package com.fenvidor.swag.text.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the bitmap it is given to its path, as PNG or as JPEG.
 */
public class ImageSaveTask extends AsyncTask<Bitmap, Void, Boolean> {

    private final String path;
    private final boolean usePng;
    private LoadListener loadListener;

    public ImageSaveTask(String path, boolean usePng) {
        this.path = path;
        this.usePng = usePng;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    @Override
    protected void onPreExecute() {
        if (loadListener != null) loadListener.onLoadStart();
    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores it. An existing
            // file at path is overwritten, and try-with-resources closes the stream.
            return bitmaps[0].compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A path that can't be opened also lands here, so the caller only sees onLoadFailed.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (loadListener == null) return;
        if (saved) {
            loadListener.onLoadSuccess();
        } else {
            loadListener.onLoadFailed();
        }
    }
}
