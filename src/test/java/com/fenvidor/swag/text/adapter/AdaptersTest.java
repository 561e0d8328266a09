package com.fenvidor.swag.text.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.AspectRatioItem;
import com.fenvidor.swag.text.model.BackgroundItem;
import com.fenvidor.swag.text.model.GalleryItem;
import com.fenvidor.swag.text.model.GalleryModel;
import com.fenvidor.swag.text.model.MoreAppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final OnAppItemClickListener recorder = new OnAppItemClickListener() {
        @Override
        public void onItemClick(String tag, int position) {
            calls.add("click " + tag + " " + position);
        }

        @Override
        public void onItemLongClick(String tag, int position) {
            calls.add("long " + tag + " " + position);
        }
    };

    /** Lays the adapter out in a list 1000 x 2000 px, so every item is bound. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        return show(adapter, LinearLayoutManager.VERTICAL);
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @SafeVarargs
    private static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void backgroundTilesReportTheTappedPosition() {
        ArrayList<BackgroundItem> items = listOf(new BackgroundItem(), new BackgroundItem(), new BackgroundItem());
        for (BackgroundItem item : items) {
            item.setPreviewUri("file:///android_asset/background/1.jpg");
        }
        BackgroundAdapter adapter = new BackgroundAdapter(activity, items);
        adapter.setListener(new BackgroundAdapter.CropCompleteListener() {
            @Override
            public void onItemClick(int position) {
                calls.add("tile " + position);
            }
        });
        RecyclerView list = show(adapter);

        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof ImageView);
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("tile 2"), calls);
    }

    @Test
    public void aspectRatiosShowNamesAndMarkTheSelected() {
        AspectRatioAdapter adapter = new AspectRatioAdapter(activity, listOf(
                new AspectRatioItem("Free", -1, -1, true, false),
                new AspectRatioItem("Facebook\nCover", 820, 312, false, true)));
        adapter.setOnAspectRatioSelectedListener(position -> calls.add("ratio " + position));
        RecyclerView list = show(adapter, LinearLayoutManager.HORIZONTAL);

        TextView free = (TextView) list.getChildAt(0);
        TextView cover = (TextView) list.getChildAt(1);
        assertEquals("Facebook\nCover", cover.getText().toString());
        assertTrue(free.isSelected() && !cover.isSelected());
        assertEquals(0xFF1E88E5, ((ColorDrawable) free.getBackground()).getColor());
        assertEquals(0xFF424242, ((ColorDrawable) cover.getBackground()).getColor());
        cover.performClick();
        assertEquals(Arrays.asList("ratio 1"), calls);
    }

    @Test
    public void moreAppsShowNamesAndReportTapsWithTheirTag() {
        MoreAppsAdapter adapter = new MoreAppsAdapter(activity, listOf(
                new MoreAppItem("a.one", "One", "http://localhost:1/one.png"),
                new MoreAppItem("a.two", "Two", "http://localhost:1/two.png")));
        adapter.setOnItemClickListener(recorder);
        RecyclerView list = show(adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(1).performClick();
        list.getChildAt(0).performLongClick();
        String tag = MoreAppsAdapter.class.getName();
        assertEquals(Arrays.asList("click " + tag + " 1", "long " + tag + " 0"), calls);
    }

    @Test
    public void collectionMarksTheSelectionInSelectModeAndReportsTaps() {
        ArrayList<GalleryModel> items = listOf(new GalleryModel("/none/1.png"), new GalleryModel("/none/2.png"));
        items.get(0).setSelected(true);
        CollectionAdapter adapter = new CollectionAdapter(activity, items, 100);
        adapter.setOnItemClickListener(recorder);
        adapter.setSelectMode(true);
        RecyclerView list = show(adapter);

        View selected = list.getChildAt(0);
        View other = list.getChildAt(1);
        assertEquals(100, selected.getWidth());
        assertEquals(100, selected.getHeight());
        ImageView check = selected.findViewById(R.id.imgvCheck);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(R.drawable.check, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, selected.findViewById(R.id.overlay).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.imgvCheck).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.overlay).getVisibility());

        other.performClick();
        selected.performLongClick();
        String tag = CollectionAdapter.class.getName();
        assertEquals(Arrays.asList("click " + tag + " 1", "long " + tag + " 0"), calls);

        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        list = show(adapter);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgvCheck).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void galleryMarksTheSelectedItemsInSelectionMode() {
        GalleryItem selected = new GalleryItem();
        selected.setPath("/none/1.png");
        selected.setSelected(true);
        GalleryItem other = new GalleryItem();
        other.setPath("/none/2.png");
        GalleryAdapter adapter = new GalleryAdapter(activity, listOf(selected, other), activity);
        adapter.setSelectionMode(true);
        GridView grid = new GridView(activity);

        View first = adapter.getView(0, null, grid);
        View second = adapter.getView(1, null, grid);
        ImageView check = first.findViewById(R.id.cb);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(R.drawable.check, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, first.findViewById(R.id.overlay).getVisibility());
        assertNull(((ImageView) second.findViewById(R.id.cb)).getDrawable());
        assertEquals(View.VISIBLE, second.findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void purchaseGridShowsItsSixImages() {
        PurchaseAdapter adapter = new PurchaseAdapter(activity);
        assertEquals(6, adapter.getCount());
        ImageView image = adapter.getView(5, null, new GridView(activity)).findViewById(R.id.imv_purchase);
        assertEquals(R.mipmap.new_style_purchase_six, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareTargetsShowTheirLabelAndIcon() {
        ShareAdapter adapter = new ShareAdapter(activity, new int[]{R.drawable.check, R.drawable.ic_select},
                new String[]{"One", "Two"});
        assertEquals(2, adapter.getCount());
        View item = adapter.getView(1, null, new GridView(activity));
        assertEquals("Two", ((TextView) item.findViewById(R.id.tv_icon_share)).getText().toString());
        ImageView icon = item.findViewById(R.id.vi_icon_share);
        assertEquals(R.drawable.ic_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
