/*
 * Runs the update check and the token handling against a stub server. The update task runs on the
 * AsyncTask pool and is awaited, then the main looper is idled so that callbacks posted back are
 * delivered. The listener records each callback's name, so tests can check their order and that no
 * dialog was asked for. The token test polls for a file the service writes in the background.
 */
package com.fenvidor.swag.text.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.fenvidor.swag.text.messaging.MyFirebaseMessagingService;
import com.fenvidor.swag.text.utils.AdConfig;
import com.fenvidor.swag.text.utils.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Records every callback by name.
     */
    private final LoadListener recorder = new LoadListener() {
        public void onUpdateCheckStarted() { calls.add("started"); }
        public void onUpdateCheckFinished() { calls.add("finished"); }
        public void showUpdateDialog() { calls.add("dialog"); }
    };

    /**
     * get waits up to 10 s for the background work. Idling the main looper then runs onPostExecute
     * and anything else posted to it, which run only when the looper is idled.
     */
    private static void run(AsyncTask<Context, ?, ?> task, Context context) throws Exception {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void checkUpdate() throws Exception {
        UpdateCheckTask task = new UpdateCheckTask();
        task.setLoadListener(recorder);
        run(task, context);
    }

    @Test
    public void updateCheckSetsTheSwitchesAndAsksNoDialogForTheSameVersion() throws Exception {
        // The test expects version code 1 to ask for no dialog; ads and rating set to false must
        // turn both switches off.
        server.put("update.json", "{\"versionCode\": 1, \"ads\": false, \"update\": true, \"rating\": false}");
        checkUpdate();
        assertEquals(Arrays.asList("started", "finished"), calls);
        assertFalse(AdConfig.isAdEnabled());
        assertFalse(AdConfig.shouldShowRating());

        calls.clear();
        // With the server stopped, the check must still report started and then finished, and must
        // not ask for a dialog.
        server.stop();
        checkUpdate();
        assertEquals(Arrays.asList("started", "finished"), calls);
    }

    @Test
    public void aNewTokenBeforeAnyEditorKeepsItsPageInTheConfigFolder() throws Exception {
        String page = "{\"page\": \"shop\"}";
        server.put("pages/shop.json", page);
        // onNewToken gets a file name, and the test expects the page served at pages/shop.json to
        // be saved as shop.json in the config folder.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("shop.json");

        File saved = new File(AppConstants.configFolder(context), "shop.json");
        // File.length() is 0 while the file is missing, so the loop waits up to 500 rounds of 10
        // ms until the whole page has been written.
        for (int i = 0; i < 500 && saved.length() < page.length(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(page, new String(Files.readAllBytes(saved.toPath())));
    }
}
