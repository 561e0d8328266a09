/*
 * Builds the filter strip once in the constructor: one tappable column per filter, all showing the
 * same thumbnail made by MainActivity, and a tap hands that filter's url to applyFilter. "normal"
 * comes first, then each file in assets/lookup in the order the asset manager lists them. The
 * brightness bar is converted and forwarded on every change.
 */
package com.fenvidor.swag.text.controller;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.activity.MainActivity;

import java.io.IOException;

/**
 * The filter tab: "normal" and the lookup filters in assets/lookup, each shown as the photo's
 * thumbnail over its name, and the brightness bar.
 */
public class FilterController implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;
    private final LinearLayout filters;
    /**
     * Made once and shared by every column's ImageView, so one bitmap backs the whole strip.
     */
    private final Bitmap thumbnail;

    public FilterController(MainActivity activity, View content) {
        this.activity = activity;
        filters = content.findViewById(R.id.layoutFilters);
        thumbnail = activity.createThumbnail();
        addFilter(activity.getString(R.string.filter_normal), "normal");
        try {
            for (String name : activity.getAssets().list("lookup")) {
                // The label is the name up to its last dot: "sepia.png" shows as "sepia".
                addFilter(name.substring(0, name.lastIndexOf('.')), "file:///android_asset/lookup/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((SeekBar) content.findViewById(R.id.seekBrightness)).setOnSeekBarChangeListener(this);
    }

    private void addFilter(String label, final String url) {
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        // Padding in raw pixels, not dp.
        item.setPadding(12, 0, 12, 0);
        // The thumbnail takes the height the name leaves, at its own ratio.
        ImageView photo = new ImageView(activity);
        photo.setImageBitmap(thumbnail);
        photo.setAdjustViewBounds(true);
        item.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        item.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is captured per column, so each column applies its own filter.
                activity.applyFilter(url);
            }
        });
        filters.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Progress 0-100 gives a brightness of -0.5 to 0.5; 50 leaves the photo as it is.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 75 gives 0.25, progress 0 gives -0.5.
        activity.setBrightness((progress - 50) / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
