// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message, built from a Bundle in
// the shape the service hands over (sender in "from", notification in "gcm.notification.title" and
// "gcm.notification.body", every other string key as data).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only these three keys are kept out of the data here; the library also drops reserved
            // keys, such as those starting with "google." or "gcm.".
            if (value instanceof String && !key.equals("from") && !key.equals(TITLE) && !key.equals(BODY)) {
                data.put(key, (String) value);
            }
        }
        String title = bundle.getString(TITLE);
        String body = bundle.getString(BODY);
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    /** The title and body a notification message carries. */
    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
