package com.fenvidor.swag.text.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.activity.MainActivity;

import java.io.IOException;

/**
 * The filter tab: "normal" and the lookup filters in assets/lookup, and the brightness bar.
 */
public class FilterController implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;
    private final LinearLayout filters;

    public FilterController(MainActivity activity, View content) {
        this.activity = activity;
        filters = content.findViewById(R.id.layoutFilters);
        addFilter(activity.getString(R.string.filter_normal), "normal");
        try {
            for (String name : activity.getAssets().list("lookup")) {
                addFilter(name.substring(0, name.lastIndexOf('.')), "file:///android_asset/lookup/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((SeekBar) content.findViewById(R.id.seekBrightness)).setOnSeekBarChangeListener(this);
    }

    private void addFilter(String label, final String url) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.applyFilter(url);
            }
        });
        filters.addView(view);
    }

    /**
     * Progress 0-100 gives a brightness of -0.5 to 0.5; 50 leaves the photo as it is.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.setBrightness((progress - 50) / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
