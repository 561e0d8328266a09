// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service the app extends
// to hear push messages and new tokens. Nothing sends any here; each hook is a no-op to override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message that arrives. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called with each new registration token. */
    public void onNewToken(String token) {
    }

    /** Null: the service is not bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
