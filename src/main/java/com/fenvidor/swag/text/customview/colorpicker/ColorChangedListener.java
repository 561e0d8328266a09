/*
 * ColorController implements it for both the wheel and the value bar.
 */
package com.fenvidor.swag.text.customview.colorpicker;

/**
 * Told the picked colour on every touch of a picker.
 */
public interface ColorChangedListener {
	void onColorChanged(int color);
}
