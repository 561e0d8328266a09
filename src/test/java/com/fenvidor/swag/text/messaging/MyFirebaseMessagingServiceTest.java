/*
 * Feeds the messaging service a data message built from a bundle and checks the notification it
 * posts, whose title and text come from the bundle's title and body keys. The service is created
 * through Robolectric, and the notification is read back from the shadow notification manager.
 */
package com.fenvidor.swag.text.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void dataMessagePostsItsTitleAndBody() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "server");
        bundle.putString("title", "New styles");
        bundle.putString("body", "Ten new styles are in the shop");
        // The service is created but never started; onMessageReceived is called on it directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) looks up the notification posted with id 0, so the test expects the
        // service to post under that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New styles", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new styles are in the shop",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
