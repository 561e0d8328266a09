/*
 * An AsyncTask run with a Context. onPreExecute and onPostExecute run on the main thread and
 * report to the optional LoadListener. doInBackground downloads the page text and writes it to a
 * file named after the pack in the config folder. Any IOException on the way becomes a false
 * result, reported as onLoadFailed.
 */
package com.fenvidor.swag.text.messaging;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.task.LoadListener;
import com.fenvidor.swag.text.utils.AppConstants;
import com.fenvidor.swag.text.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads the page its pack names from the app's server into the config folder, which it creates
 * when the editor has not yet.
 */
public class PageLoadTask extends AsyncTask<Context, Void, Boolean> {

    private final String pack;
    private LoadListener loadListener;

    public PageLoadTask(String pack) {
        this.pack = pack;
    }

    /**
     * Must be set before execute for onPreExecute to see it.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected void onPreExecute() {
        if (loadListener != null) loadListener.onLoadStart();
    }

    @Override
    protected Boolean doInBackground(Context... contexts) {
        try {
            // The address is the server_url string resource followed by "pages/" and the pack.
            String page = AppUtils.fetch(contexts[0].getString(R.string.server_url) + "pages/" + pack);
            String folder = AppConstants.configFolder(contexts[0]);
            AppUtils.createFolder(folder);
            // The try-with-resources closes the stream even when the write throws.
            // FileOutputStream replaces any earlier file of the same name.
            try (OutputStream out = new FileOutputStream(new File(folder, pack))) {
                // Encodes as UTF-8 explicitly, so the file's bytes do not depend on the platform
                // default.
                out.write(page.getBytes("UTF-8"));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (loadListener == null) return;
        if (loaded) {
            loadListener.onLoadSuccess();
        } else {
            loadListener.onLoadFailed();
        }
    }
}
