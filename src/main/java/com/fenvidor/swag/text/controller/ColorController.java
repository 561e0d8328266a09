/*
 * Links the ColorPickerHS wheel to its ColorPickerValue bar, then listens to both and to the alpha
 * bar. Each colour change is kept in color, written to ThemeColors and pushed to the activity's
 * current text box. Each alpha change goes straight to the activity. color is white until a picker
 * first reports.
 */
package com.fenvidor.swag.text.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.customview.DotSeekBar;
import com.fenvidor.swag.text.customview.colorpicker.ColorChangedListener;
import com.fenvidor.swag.text.customview.colorpicker.ColorPickerHS;
import com.fenvidor.swag.text.customview.colorpicker.ColorPickerValue;
import com.fenvidor.swag.text.dialog.ThemeColors;

/**
 * The colour tab: the colour wheel and value bar pick the current text box's colour, the alpha bar
 * its opacity (0-255).
 */
public class ColorController implements ColorChangedListener, SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;
    private final DotSeekBar alphaBar;
    private int color = Color.WHITE;

    public ColorController(MainActivity activity, View content) {
        this.activity = activity;
        ColorPickerHS wheel = content.findViewById(R.id.colorPickerHS);
        ColorPickerValue valueBar = content.findViewById(R.id.colorPickerValue);
        // The wheel is given the value bar; both then report to this controller.
        wheel.setColorPickerValue(valueBar);
        wheel.setColorChangedListener(this);
        valueBar.setColorChangedListener(this);
        alphaBar = content.findViewById(R.id.seekAlpha);
        alphaBar.setOnSeekBarChangeListener(this);
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        // Read from the bar, not stored, so it always matches the bar's position.
        return alphaBar.getProgress();
    }

    @Override
    public void onColorChanged(int color) {
        // Stored first, so getColor already returns the new colour while the activity updates.
        this.color = color;
        ThemeColors.setColor(color);
        activity.setTypoColor(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is forwarded, whether from the user or set in code, since fromUser is not
        // checked.
        activity.setTypoAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
