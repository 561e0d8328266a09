/*
 * Checks the start screen's buttons. Album, collection and more start their activities. The camera
 * button asks for the camera permission, then starts a capture into a FileProvider Uri once the
 * permission is granted, and hands the result to the crop screen while resetting the background
 * settings. An update answer from the stub server with a higher version code brings up a dialog.
 * The activity field is built when JUnit creates the test instance, before the rule and the test
 * body run.
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.task.StubServerRule;
import com.fenvidor.swag.text.utils.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

    /**
     * Clicks the view with the given id and returns the class of the activity the click started.
     * getNextStartedActivity also removes that intent from the queue, so successive calls see each
     * click's intent in turn.
     */
    private Class<?> clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Resolves the intent's explicit component to a class for comparison; a missing class becomes
     * a test failure rather than a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void albumCollectionAndMoreOpenTheirScreens() {
        assertEquals(AlbumActivity.class, clickAndGetStarted(R.id.btnAlbum));
        assertEquals(CollectionActivity.class, clickAndGetStarted(R.id.btnCollection));
        assertEquals(MoreActivity.class, clickAndGetStarted(R.id.btnMore));
    }

    @Test
    public void cameraAsksThePermissionThenOpensTheCaptureInCrop() throws Exception {
        // Roots cached by earlier tests are dropped before the capture Uri is built.
        SavedImages.forgetFileProviderRoots();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnCamera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The permission request shows up as a started-for-result intent with the
        // request-permissions action. Taking it here clears it from the queue, so the null check
        // below sees only what follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        // An interrupted request answers with empty arrays: no capture starts without the grant.
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertNull(shadow.getNextStartedActivityForResult());

        // The grant is recorded on the application before the callback, so any permission check
        // made while the result is handled agrees with it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture goes to background.jpg under the files folder, exposed through the app's
        // provider authority.
        assertEquals("content://com.fenvidor.swag.text.provider/files/background.jpg", output.toString());

        // Now that the permission is held, a second tap starts the capture directly; a new
        // permission request would fail the action check below.
        activity.findViewById(R.id.btnCamera).performClick();
        capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // An asset background is set first, so the result must be seen to replace it: the original
        // path becomes the captured file and the asset flag is cleared.
        AdConfig.setBackgroundPath("background/1.jpg");
        AdConfig.setBackgroundFromAsset(true);
        // The data intent is null because a capture with EXTRA_OUTPUT writes the photo to that
        // Uri.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(CropActivity.class, classOf(shadow.getNextStartedActivity()));
        assertEquals(new File(activity.getFilesDir(), "background.jpg").getPath(), AdConfig.BACKGROUND_ORIGINAL);
        assertFalse(AdConfig.isAssetBackground());
    }

    @Test
    public void showsTheUpdateDialogWhenTheServerHasANewerVersion() throws Exception {
        server.put("update.json", "{\"versionCode\": 2, \"ads\": true, \"update\": true, \"rating\": true}");
        Dialog dialog = null;
        // Polls for up to 100 rounds. Each round advances the looper 100 ms and sleeps 20 ms of
        // real time for the check's own thread, about 2 s of real time in all.
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.new_version),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
