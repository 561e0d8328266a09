/*
 * Runs each request on the IntentService worker thread: downloads the text at "url" with
 * AppUtils.fetch, parses it as one JSON object and copies two string keys into a reply intent. The
 * reply goes back through the caller's PendingIntent, so the caller receives it wherever that
 * PendingIntent leads.
 */
package com.fenvidor.swag.text.Network;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.fenvidor.swag.text.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches the ad config at the intent's "url" and answers through its "pending_result": code 0
 * with the extras "fbAds" and "ggAds", or code 1 when the fetch fails.
 */
public class ConnectionService extends IntentService {

    public ConnectionService() {
        super("ConnectionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PendingIntent pendingResult = intent.getParcelableExtra("pending_result");
        Intent result = new Intent();
        // Stays 0 only if both keys were read. A failed download, malformed JSON or a missing key
        // sets 1, and the reply then holds one extra or none.
        int code = 0;
        try {
            JSONObject config = new JSONObject(AppUtils.fetch(intent.getStringExtra("url")));
            result.putExtra("fbAds", config.getString("fbAds"));
            result.putExtra("ggAds", config.getString("ggAds"));
        } catch (IOException | JSONException e) {
            code = 1;
        }
        try {
            // Sent on both outcomes, so the caller hears back whether or not the fetch worked;
            // only a cancelled PendingIntent drops the reply.
            pendingResult.send(this, code, result);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
