/*
 * Tests for the older gallery screen, whose GridView holds GalleryItem paths, for the share screen
 * it opens, and for banners driven by a served ad configuration. Images come from
 * SavedImages.make, and activities are built synchronously, so the adapter can be read right after
 * setup. The tests compare sets of paths and do not assume any grid order. The banner test serves
 * adconfig.json through the server rule and runs the service the gallery starts with
 * ConnectionServiceTest.run. It then passes the answer back to the gallery by hand.
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.GridView;
import android.view.View;
import android.widget.ImageView;

import com.fenvidor.swag.text.Network.ConnectionServiceTest;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.GalleryItem;
import com.fenvidor.swag.text.task.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * JUnit requires a rule field to be public; the test fills it with the JSON body it needs
     * through put.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    private static String pathAt(GridView grid, int position) {
        // Adapter items are GalleryItem instances, and their path identifies the file on disk.
        return ((GalleryItem) grid.getAdapter().getItem(position)).getPath();
    }

    /** Clicks the grid item at position as a tap on it would. */
    private static void tap(GridView grid, int position) {
        // Uses the position as the item id too, and assumes the child at index position is that
        // item, which holds while the grid shows its first item at the top; the idle runs work the
        // click posted.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSavedImagesAndDeletesTheSelectedOnes() throws Exception {
        File[] files = SavedImages.make(3);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_image);
        Set<String> listed = new HashSet<>();
        // Sets are compared because the grid order is not what this test checks.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) listed.add(pathAt(grid, i));
        Set<String> saved = new HashSet<>();
        for (File file : files) saved.add(file.getAbsolutePath());
        assertEquals(saved, listed);

        // The path is read before deleting, because the adapter shifts once item 1 is removed.
        String pressed = pathAt(grid, 1);
        // Calls the long-click listener directly rather than faking a touch; the test relies on
        // this selecting item 1.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        // Here the delete removes the file with no confirmation step to click through.
        activity.findViewById(R.id.tv_delete).performClick();

        assertFalse(new File(pressed).exists());
        assertEquals(2, grid.getAdapter().getCount());
        listed.clear();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) listed.add(pathAt(grid, i));
        saved.remove(pressed);
        assertEquals(saved, listed);
        // The two unselected images must still be on disk.
        for (String path : saved) assertTrue(new File(path).exists());
    }

    @Test
    public void tappedImageOpensTheShareScreenWhichSendsIt() throws Exception {
        SavedImages.make(2);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_image);
        String path = pathAt(grid, 1);
        tap(grid, 1);
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped image's path is handed to ShareActivity under the "ddt" extra.
        assertEquals(path, opened.getStringExtra("ddt"));

        // ShareActivity is built from the gallery's own intent, so it receives exactly the extra
        // the gallery sent.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.imv_share)).getDrawable());
        GridView targets = share.findViewById(R.id.gv_share);
        assertEquals(4, targets.getAdapter().getCount());
        // The expected content URI comes from the same provider authority the share screen is
        // checked against.
        Uri uri = FileProvider.getUriForFile(share, share.getPackageName() + ".provider", new File(path));

        // Target 0 sends the image straight to one app's package rather than through a chooser.
        tap(targets, 0);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Target 3 wraps the send in a chooser; the URI is checked on the inner intent held in
        // EXTRA_INTENT.
        tap(targets, 3);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(uri, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bannersFollowTheServersAdConfig() throws Exception {
        server.put("adconfig.json", "{\"fbAds\": \"0\", \"ggAds\": \"1\"}");
        final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Building the gallery starts a service, and its intent is taken here so the test can run
        // that service itself.
        Intent started = shadowOf(gallery).getNextStartedService();
        // Robolectric has no createPendingResult: a broadcast carries the answer, and the
        // gallery gets it under the request code it asked with.
        ConnectionServiceTest.run(started, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The broadcast's result code is passed through unchanged, so the gallery sees the
                // result the service reported.
                shadowOf(gallery).callOnActivityResult(3000, getResultCode(), intent);
            }
        });

        assertEquals(View.GONE, gallery.findViewById(R.id.rl_ads_gg).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ggAdsBanner).getVisibility());
        // A failed answer would leave a "fail response" toast, so its absence shows that the
        // served config was accepted.
        assertFalse("fail response".equals(ShadowToast.getTextOfLatestToast()));
    }
}
