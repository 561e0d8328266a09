// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. There is no config server: the
// values are the defaults read from the XML resource given to setDefaults, and a fetch completes
// successfully with nothing new.
package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /** Reads the values from an XML resource: a defaultsMap of entries, each a key and a value. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /** Completes successfully with nothing new: there is no server to fetch from. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiration is ignored here, and no request is made at all.
        return new Task<Void>() {
            @Override
            public Task<Void> addOnCompleteListener(Activity activity, OnCompleteListener<Void> listener) {
                // The activity is ignored here: the library drops an activity-scoped listener when
                // that activity stops, but this stub always posts the call.
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }
        };
    }

    /** False: a fetch never brings values to activate. */
    public boolean activateFetched() {
        return false;
    }

    /** The default for the key, or "" when there is none. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
