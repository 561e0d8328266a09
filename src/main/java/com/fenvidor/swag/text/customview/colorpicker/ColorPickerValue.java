/*
 * Draws a vertical brightness bar with a horizontal indicator line and a filled arrow at the
 * current value, and lets a touch set that value from its height in the bar. It keeps its own HSV
 * array. ColorPickerHS writes hue and saturation through setHueSaturation, which rebuilds the bar
 * gradient, and reads the value back through getValue. onSizeChanged derives the padding, bar
 * width, arrow width, bar path and a first gradient, which onDraw and onTouchEvent both rely on.
 * Value changes from touch are reported to the listener as the full colour.
 */
package com.fenvidor.swag.text.customview.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerValue extends View {

	private float[] hsv = new float[] { 0, 0, 1 };
	
	private Paint indicatorPaint;
	private Paint barPaint;
	private Paint arrowPaint;
	
	private Path barPath;
	private Path arrowPath;
	
	private RectF barRect;
	
	private LinearGradient gradient;
	
	private int barWidth;
	private int padding;
	private int arrowWidth;
	
	private ColorChangedListener colorChangedListener;

	public ColorPickerValue(Context context) {
		super(context);
		initPaints();
	}

	public ColorPickerValue(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ColorPickerValue(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		indicatorPaint = new Paint();
		indicatorPaint.setStyle(Paint.Style.STROKE);
		indicatorPaint.setStrokeWidth(2);
		// The indicator grey is the inverse of the value, so it contrasts with the bar: value 1
		// gives a black line and value 0 gives a white one.
		indicatorPaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1 - hsv[2] }));
		
		arrowPaint = new Paint();

		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setDither(true);
		
		barPath = new Path();
		arrowPath = new Path();
		
		barRect = new RectF();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int dimenWidth = MeasureSpec.getSize(widthMeasureSpec);
		int dimenHeight = MeasureSpec.getSize(heightMeasureSpec);
		int dimen = Math.min(dimenWidth, dimenHeight);
		setMeasuredDimension(dimen, dimen);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The top of the bar maps to value 0 and the bottom to value 1, the same mapping
		// onTouchEvent uses.
		int saturationHeight = getHeight() - padding * 2;
		
		barPaint.setShader(gradient);
		canvas.drawPath(barPath, barPaint);
		
		float valueHeight = hsv[2] * saturationHeight;
		canvas.drawLine(padding, valueHeight + padding, barWidth * 2, valueHeight + padding, indicatorPaint);
		
		if (arrowWidth > 0) {
			drawArrow(canvas);
		}
	}
	
	private void drawArrow(Canvas canvas) {
		int saturationHeight = getHeight() - padding * 2;
    	float valueHeight = hsv[2] * saturationHeight;
    	
    	// Example: with width 200 and padding 20, x1 = 200 - 40 - 20 = 140, which puts the arrow
    	// tip on the right edge of the bar.
    	float x1 = getWidth() - padding * 2 - arrowWidth;
    	float y1 = valueHeight + padding;

    	// sin 12 / sin 78 equals tan 12, so y2 is half the height of the arrow base and the tip
    	// angle is 24 degrees; an arrowWidth of 20 gives about 4.25.
    	float y2 = (float) ((arrowWidth * Math.sin(Math.toRadians(12.0))) / Math.sin(Math.toRadians(78.0)));

		arrowPath.reset();
		arrowPath.moveTo(x1, y1);
		arrowPath.lineTo(x1 + arrowWidth, y1 - y2);
		arrowPath.lineTo(x1 + arrowWidth, y1 + y2);
		arrowPath.lineTo(x1, y1);
		
		arrowPaint.setColor(Color.HSVToColor(hsv));
		// The arrow is filled with the current colour first, then the same path is outlined in
		// black.
		arrowPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(arrowPath, arrowPaint);
		
		arrowPaint.setStyle(Paint.Style.STROKE);
		arrowPaint.setStrokeJoin(Paint.Join.ROUND);
		arrowPaint.setColor(Color.BLACK);
		canvas.drawPath(arrowPath, arrowPaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		padding = w * 10 / 100;

		arrowWidth = padding;

		// Example: with width 200, padding is 20, arrowWidth is 20 and barWidth is 70, so the bar
		// spans x 20 to 140 and leaves 140 to 160 for the arrow.
		barWidth = ((w - padding * 2) - arrowWidth ) / 2;
		
		barRect.set(padding, padding, barWidth * 2, h - padding);
		barPath.reset();
		barPath.addRect(barRect, Path.Direction.CW);
		
		// The gradient runs diagonally from black at the top left to the current colour at the
		// bottom right.
		gradient = new LinearGradient(0, 0, w, h, Color.BLACK, Color.HSVToColor(hsv) , Shader.TileMode.CLAMP);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			
			int x = (int) event.getX();
            int y = (int) event.getY();
            
            // Touches outside the bar-plus-arrow strip still return true, so they are consumed
            // without any change.
            if (x < padding || x > (padding + (barWidth * 2) + arrowWidth)) return true;
            
            // Example: with height 200 and padding 20, y = 110 gives 90 / 160 = 0.5625; touches
            // beyond the bar ends clamp to 0 or 1.
            float value = (float) (y - padding) / (getHeight() - padding * 2);
            if (value < 0) value = 0;
            if (value > 1) value =  1;
            hsv[2] = value;
            
            indicatorPaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1 - hsv[2] }));
            
            if (colorChangedListener != null) {
            	colorChangedListener.onColorChanged(getColor());
            }

			invalidate();
			return true;
		}

		return super.onTouchEvent(event);
	}

	public void setHueSaturation(float hue, float saturation) {
		hsv[0] = hue;
		hsv[1] = saturation;
		
		float[] hsvTemp = new float[] { hsv[0], hsv[1], 1};
		// The end colour uses value 1, so the bar spans black to full brightness whatever the
		// current value is.
		gradient = new LinearGradient(0, 0, getWidth(), getHeight(), Color.BLACK, Color.HSVToColor(hsvTemp) , Shader.TileMode.MIRROR);
		
		indicatorPaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1 - hsv[2] }));
		
		invalidate();
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putFloatArray("color", hsv);
		bundle.putParcelable("super", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			hsv = bundle.getFloatArray("color");
			super.onRestoreInstanceState(bundle.getParcelable("super"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}
	
	public void setColorChangedListener(ColorChangedListener listener) {
		this.colorChangedListener = listener;
	}
	
	/**
	 * ColorPickerHS reads this value on each touch to use as brightness.
	 */
	public float getValue() {
		return hsv[2];
	}
}
