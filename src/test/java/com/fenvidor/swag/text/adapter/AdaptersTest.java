/*
 * Checks two adapters by calling getView directly against a bare activity. The gallery adapter in
 * selection mode marks a selected item with the check drawable and no overlay, and an unselected
 * one with no drawable and a visible overlay. The share adapter shows the label and icon for each
 * position, also when a row view is reused for another position. Drawables are compared by the
 * resource id that Robolectric records when it creates them.
 */
package com.fenvidor.swag.text.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.GalleryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A fresh ArrayList is returned because Arrays.asList is fixed-size, so the adapters get a
     * resizable list.
     */
    @SafeVarargs
    private static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void galleryMarksTheSelectedItemsInSelectionMode() {
        GalleryItem selected = new GalleryItem();
        // No assertion reads the paths back; only the check and overlay views are examined.
        selected.setPath("/none/1.png");
        selected.setSelected(true);
        GalleryItem other = new GalleryItem();
        other.setPath("/none/2.png");
        GalleryAdapter adapter = new GalleryAdapter(activity, listOf(selected, other), activity);
        adapter.setSelectionMode(true);
        GridView grid = new GridView(activity);

        // A null convertView makes the adapter inflate a new row for each call.
        View first = adapter.getView(0, null, grid);
        View second = adapter.getView(1, null, grid);
        ImageView check = first.findViewById(R.id.cb);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(R.drawable.check, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, first.findViewById(R.id.overlay).getVisibility());
        // The unselected item's check view shows nothing: its drawable is null.
        assertNull(((ImageView) second.findViewById(R.id.cb)).getDrawable());
        assertEquals(View.VISIBLE, second.findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void shareTargetsShowTheirLabelAndIcon() {
        ShareAdapter adapter = new ShareAdapter(activity, new int[]{R.drawable.check, R.drawable.ic_select},
                new String[]{"One", "Two"});
        // The count follows the two arrays, which are matched by position.
        assertEquals(2, adapter.getCount());
        View item = adapter.getView(1, null, new GridView(activity));
        assertEquals("Two", ((TextView) item.findViewById(R.id.tv_icon_share)).getText().toString());
        ImageView icon = item.findViewById(R.id.vi_icon_share);
        assertEquals(R.drawable.ic_select, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A recycled row shows the target of the position it is bound to.
        assertEquals(item, adapter.getView(0, item, new GridView(activity)));
        assertEquals("One", ((TextView) item.findViewById(R.id.tv_icon_share)).getText().toString());
        assertEquals(R.drawable.check, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
