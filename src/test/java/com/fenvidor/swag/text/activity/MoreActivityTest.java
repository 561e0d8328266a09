/*
 * Checks the screen that lists other apps fetched from the stub server: each row shows the app's
 * name, tapping a row starts a view intent for that package's store page, a failed load is
 * reported by a toast, and the about button opens a dialog with the app's name and version. Each
 * list test fills the stub server first, then calls open, which builds the activity and polls the
 * main looper until the adapter holds the expected count or a toast appears.
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.task.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opens the screen and lets its delayed load run until the list has count apps or a toast shows. */
    private MoreActivity open(int count) throws InterruptedException {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvApps);
        // The first 300 ms of looper time run before polling starts. Each later round sleeps 10 ms
        // of real time for the load's own thread, then advances the looper 50 ms so that results
        // posted back are delivered. After at most 500 rounds, about 5 s, it returns anyway and
        // the caller's assertions decide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    @Test
    public void listsTheServersAppsAndOpensTheTappedOnesStorePage() throws Exception {
        server.put("apps.json", "[{\"package\": \"com.example.one\", \"name\": \"One\", \"icon\": \"http://localhost/1.png\"},"
                + " {\"package\": \"com.example.two\", \"name\": \"Two\", \"icon\": \"http://localhost/2.png\"}]");
        MoreActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.rvApps);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second entry of the JSON array, so its row must read "Two" and its tap
        // must name com.example.two.
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Two", ((TextView) second.itemView.findViewById(R.id.tvName)).getText().toString());

        second.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.two", intent.getDataString());
    }

    @Test
    public void saysWhenTheListCannotLoad() throws Exception {
        // No apps.json is put on the stub server, so the load fails: the count of 1 is never
        // reached, and the loop ends when the toast appears.
        MoreActivity activity = open(1);
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        activity.findViewById(R.id.btnAbout).performClick();
        // The about dialog is found as the latest dialog Robolectric has seen shown; its title and
        // message views are looked up by the appcompat and platform ids.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        assertEquals("Version 1.0", message.getText().toString());
    }
}
