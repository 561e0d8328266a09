/*
 * Robolectric tests for the saved-images collection screen. Each test starts from three images
 * written by SavedImages.make and from an activity whose grid has already listed all three. The
 * tests then drive taps, sharing, selection and deletion through the real views and check the
 * files on disk. The grid fills asynchronously, so setup polls the main looper, and cell() idles
 * briefly before every view-holder lookup. Grid positions run opposite to the files array:
 * position 0 is files[2] and position 2 is files[0].
 */
package com.fenvidor.swag.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private File[] files;
    private CollectionActivity activity;
    private RecyclerView grid;

    @Before
    public void openCollection() throws Exception {
        // The images must exist before the activity is built so that its first load finds them;
        // the tests pair files indices with grid positions in reverse.
        files = SavedImages.make(3);
        // The permission is granted before setup, so the activity already holds it when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        grid = activity.findViewById(R.id.rvGallery);
        // The item count arrives off the main thread, so this polls up to 500 times with 10 ms
        // sleeps (about 5 s of real time); the assertion after it turns a timeout into a clear
        // failure instead of a later null view holder.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() != 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, grid.getAdapter().getItemCount());
        // One more idle lays out the adapter's change, so the tests can find view holders for all
        // three positions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cell at position; the grid lists the newest image first. */
    private View cell(int position) {
        // Advancing the looper 50 ms lets pending layout run; without it
        // findViewHolderForAdapterPosition can return null and the itemView access throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void beforeTheFirstSaveTheCollectionShowsItsEmptyText() throws Exception {
        // The images go first because File.delete on a directory fails while it still holds files,
        // so the folder delete on the next line depends on this order.
        for (File file : files) file.delete();
        new File(AppConstants.APP_PATH).delete();
        // A fresh activity is needed because the one from setup has already listed three images.
        activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View empty = activity.findViewById(R.id.tvNoTypography);
        // Same bounded poll as in setup, here waiting for the empty-state text; assertNull on the
        // toast then checks that a missing folder raises no message.
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tappedImageOpensAndShareSendsIt() {
        cell(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flDetail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnShare).getVisibility());

        activity.findViewById(R.id.btnShare).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Position 0 is the newest image, files[2]; the expected URI is built through the same
        // provider authority (package name plus ".provider"), so the test compares content URIs
        // rather than file paths.
        Uri expected = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", files[2]);
        assertEquals(expected, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("content", expected.getScheme());
    }

    @Test
    public void deleteButtonDeletesTheSelectedFilesAfterConfirming() {
        // With nothing selected, Delete only shows the no-file-selected toast.
        activity.findViewById(R.id.btnSelect).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(activity.getString(R.string.no_file_selected), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnSelect).performClick();

        // A long press on position 0 (files[2]) and a plain tap on position 2 (files[0]) build a
        // two-item selection; the idle between them lets the first selection reach the adapter
        // before the next cell lookup.
        cell(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        cell(2).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the deletion and the list refresh finish before the disk and the adapter
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Positions 0 and 2 map to files[2] and files[0]; files[1] was never touched, so it stays
        // on disk and is the one remaining grid item.
        assertFalse(files[2].exists());
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
