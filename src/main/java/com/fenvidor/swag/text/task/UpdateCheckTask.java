/*
 * Fetches update.json off the main thread, stores its three switches in AdConfig and compares its
 * versionCode with the running app's. On the main thread the listener, if any, always gets
 * onUpdateCheckFinished, then showUpdateDialog only for a newer version. A failed fetch or parse
 * counts as no update.
 */
package com.fenvidor.swag.text.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.activity.StartActivity;
import com.fenvidor.swag.text.utils.AdConfig;
import com.fenvidor.swag.text.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Asks the app's server for the newest version and the switches AdConfig holds; asks for the
 * update dialog when the server's version is newer than the app's, which StartActivity keeps.
 */
public class UpdateCheckTask extends AsyncTask<Context, Void, Boolean> {

    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected void onPreExecute() {
        if (loadListener != null) loadListener.onUpdateCheckStarted();
    }

    /**
     * True when there is a newer version.
     */
    @Override
    protected Boolean doInBackground(Context... contexts) {
        Context context = contexts[0];
        try {
            JSONObject update = new JSONObject(AppUtils.fetch(context.getString(R.string.server_url) + "update.json"));
            // The switches are written in this order before the version is read, so a file lacking
            // "rating" still leaves ads and update set, while the check returns false.
            AdConfig.setAdEnabled(update.getBoolean("ads"));
            AdConfig.setUpdateEnabled(update.getBoolean("update"));
            AdConfig.setShowRating(update.getBoolean("rating"));
            // Strictly greater: an equal code, 12 against 12, shows no dialog.
            return update.getInt("versionCode") > StartActivity.Companion.getVersionCode();
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean newer) {
        if (loadListener == null) return;
        loadListener.onUpdateCheckFinished();
        if (newer) loadListener.showUpdateDialog();
    }
}
