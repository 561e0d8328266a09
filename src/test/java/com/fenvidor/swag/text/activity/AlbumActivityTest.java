/*
 * Checks how the album hands its choice to the next screen: AdConfig must hold the chosen path and
 * whether it is an asset, and the next started activity must be the right one. open builds the
 * activity and idles it so its grid is laid out. startedClass pops the next started intent from
 * the shadow's queue, so each call checks the next start.
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.utils.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private AlbumActivity open() {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheCropScreenOnTheirAssetOrTheBlankCanvas() {
        // A stale path set first shows that opening the album clears it.
        AdConfig.setImagePath("old.jpg");
        AlbumActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rvBackground);
        assertEquals(49, grid.getAdapter().getItemCount());
        assertNull(AdConfig.getImagePath());

        // Position 0 is the blank canvas and opens MainActivity directly, not the crop screen.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(activity));

        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(CropActivity.class.getName(), startedClass(activity));
        // Tile positions map to asset numbers one higher: position 5 gives background/6.jpg.
        assertEquals("background/6.jpg", AdConfig.BACKGROUND_ORIGINAL);
        assertTrue(AdConfig.isAssetBackground());
    }

    @Test
    public void libraryPickIsCopiedAndOpensTheCropScreen() throws Exception {
        AlbumActivity activity = open();
        activity.findViewById(R.id.btnLibrary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // Any bytes serve, since only a byte-for-byte copy is checked.
        byte[] photo = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        // Set to true first, so the false check below shows the library path clears it.
        AdConfig.setBackgroundFromAsset(true);
        // Delivers the picked uri as if the picker had returned it, which leads to the copy and
        // the crop screen start checked below.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        File copy = new File(activity.getFilesDir(), "background.jpg");
        assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
        assertEquals(CropActivity.class.getName(), startedClass(activity));
        assertEquals(copy.getPath(), AdConfig.BACKGROUND_ORIGINAL);
        assertFalse(AdConfig.isAssetBackground());
    }
}
