/*
 * Downloads a JSON list of apps off the main thread and appends it to a list the caller owns.
 * onPreExecute reports the start, doInBackground fetches and parses, and onPostExecute adds the
 * items and reports success or failure to the optional listener, which must be set before execute
 * to see the start.
 */
package com.fenvidor.swag.text.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.MoreAppItem;
import com.fenvidor.swag.text.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the list it was given with the app's server's more-apps list.
 */
public class AppListLoader extends AsyncTask<Context, Void, List<MoreAppItem>> {

    private final ArrayList<MoreAppItem> list;
    private LoadListener loadListener;

    public AppListLoader(ArrayList<MoreAppItem> list) {
        this.list = list;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected void onPreExecute() {
        if (loadListener != null) loadListener.onLoadStart();
    }

    /**
     * Null when the list can't be loaded.
     */
    @Override
    protected List<MoreAppItem> doInBackground(Context... contexts) {
        try {
            // server_url is joined to "apps.json" with no separator added, and only the first
            // Context passed to execute is used.
            JSONArray apps = new JSONArray(AppUtils.fetch(contexts[0].getString(R.string.server_url) + "apps.json"));
            List<MoreAppItem> items = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // Every entry needs "package", "name" and "icon"; one missing key throws, and the
                // whole list is dropped.
                items.add(new MoreAppItem(app.getString("package"), app.getString("name"), app.getString("icon")));
            }
            return items;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<MoreAppItem> items) {
        // Items are appended, and what the list already holds stays.
        if (items != null) list.addAll(items);
        if (loadListener == null) return;
        if (items == null) {
            loadListener.onLoadFailed();
        } else {
            loadListener.onLoadSuccess();
        }
    }
}
