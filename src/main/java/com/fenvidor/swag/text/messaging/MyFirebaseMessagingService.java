/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed token starts a `PageLoadTask` with that
 * token, and an incoming message becomes a single system notification that opens `StartActivity`.
 * The data payload is read first for an image URL, a page name and a fallback title and body. The
 * image is downloaded and decoded inline. `showNotification` then builds the notification, adds a
 * big-picture style when a bitmap exists and posts it on `channelId`.
 */
package com.fenvidor.swag.text.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.activity.StartActivity;
import com.fenvidor.swag.text.task.LoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The builder and the channel created on Android 8 and later both use this id, so the two must
     * stay equal.
     */
    String channelId = "my_channel_id_01";

    /**
     * The new token is handed to PageLoadTask as its pack. The listener only logs, so a
     * failed load is not retried here.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        runDownloadTask(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM", "From: " + remoteMessage.getFrom());
        String title = null;
        String body = null;
        Bitmap bitmap = null;
        boolean isShop = false;

        // Data fields are read even when a notification payload is present, so a data image can
        // appear under the notification payload's title and body.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            String page = data.get("page");
            String image = data.get("image");
            title = data.get("title");
            body = data.get("body");
            // The download blocks this callback until the stream is read. A bad URL or an I/O
            // error is only printed, and a stream that cannot be decoded leaves `bitmap` null, so
            // the notification is still posted, just without a picture.
            if (image != null && !"".equals(image)) {
                try {
                    URL url = new URL(image);
                    try (InputStream in = url.openConnection().getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Only the exact page value "shop" sets `isShop`; a missing page leaves it false.
            if (remoteMessage.getData().get("page") != null && remoteMessage.getData().get("page").equals("shop")) {
                isShop = true;
            }

        }
        //FCM Notification Data
        if (remoteMessage.getNotification() != null) {
            // The notification payload's title and body take priority over the data ones; with no
            // notification payload and without both a data title and body, nothing is shown.
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), bitmap, isShop);
        //Data payload

        } else if (title != null && body != null) {
            showNotification(title, body, bitmap, isShop);
        }
    }

    private void showNotification(String title, String body, Bitmap image, boolean isShop) {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping opens `StartActivity` and clears activities above an existing instance;
        // `FLAG_ONE_SHOT` lets this intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        if (image != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(image).build();
            notificationBuilder.setStyle(bigPictureStyle);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The id is fixed at 0, so each new notification replaces the previous one rather than
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Nothing waits for the task; the service itself is passed to `execute`, and the listener only
     * logs each stage.
     */
    private void runDownloadTask(String pack) {
        PageLoadTask pageLoadTask = new PageLoadTask(pack);
        pageLoadTask.setLoadListener(new LoadListener() {
            @Override
            public void onLoadStart() {
                Log.d("FCM", "Start");
            }

            @Override
            public void onLoadSuccess() {
                Log.d("FCM", "Success");

            }

            @Override
            public void onLoadFailed() {
                Log.d("FCM", "Failed");

            }
        });
        pageLoadTask.execute(this);
    }
}
