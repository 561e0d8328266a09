/*
 * Checks ConnectionService's answers without a running service. run registers a broadcast receiver
 * as the target of the "pending_result" PendingIntent, calls onHandleIntent directly, then idles
 * the main looper so the broadcast is delivered. fetch stores the result code and intent that
 * arrive in the test's fields.
 */
package com.fenvidor.swag.text.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.task.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * No answer in the test uses -1, so a fetch that gets no answer fails the code check.
     */
    private int code = -1;
    private Intent answer;

    /**
     * Runs the service on the address and catches what it answers through its pending result.
     */
    private void fetch(String address) {
        run(new Intent(RuntimeEnvironment.getApplication(), ConnectionService.class).putExtra("url", address),
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        code = getResultCode();
                        answer = intent;
                    }
                });
    }

    /**
     * Runs the service on the intent, its pending result replaced by a broadcast to the receiver.
     */
    public static void run(Intent intent, BroadcastReceiver receiver) {
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(receiver, new IntentFilter("ad_config"));
        // FLAG_MUTABLE lets the sender add extras to the broadcast when it fires, and the
        // assertions read those extras.
        intent.putExtra("pending_result", PendingIntent.getBroadcast(context, 0,
                new Intent("ad_config"), PendingIntent.FLAG_MUTABLE));
        ConnectionService service = Robolectric.buildService(ConnectionService.class, intent).create().get();
        // Runs on the test thread, so the service's work is done when this returns.
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersTheFlagsOrAFailure() throws Exception {
        server.put("adconfig.json", "{\"fbAds\": \"0\", \"ggAds\": \"1\"}");
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url);

        fetch(base + "adconfig.json");
        // Result code 0 comes with the JSON's flags as string extras.
        assertEquals(0, code);
        assertEquals("0", answer.getStringExtra("fbAds"));
        assertEquals("1", answer.getStringExtra("ggAds"));

        // missing.json is never put, so the request fails, and the service answers code 1 with no
        // flags.
        fetch(base + "missing.json");
        assertEquals(1, code);
        assertNull(answer.getStringExtra("ggAds"));
    }
}
