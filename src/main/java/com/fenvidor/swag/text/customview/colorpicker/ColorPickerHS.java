/*
 * Shows a hue/saturation wheel as a prerendered bitmap and keeps the chosen colour in one HSV
 * array: the angle around the centre sets hue and the distance from the centre sets saturation.
 * onSizeChanged sizes the wheel and builds the bitmap that onDraw needs, and onDraw then draws a
 * ring thumb at the position the array gives. Touches inside the wheel write hue and saturation,
 * push them to an attached ColorPickerValue, take its value as brightness and report the combined
 * colour to the listener. The array is saved and restored with the view state.
 */
package com.fenvidor.swag.text.customview.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Radial color selection view.
 *
 */
public class ColorPickerHS extends View {
	
	/**
	 * Hue in degrees, saturation and value from 0 to 1; the starting value is white.
	 */
	private float[] hsv = new float[] { 0, 0, 1};
	
	private Paint strokePaint;
	private Paint gradientPaint;
	private Paint fillPaint;

	private Path wheelPath;
	private RectF outerRect;
	private RectF innerRect;
	private RectF thumbRect;
	
	/**
	 * onSizeChanged sets all three radii to the same value.
	 */
	private int outerRadius;
	private int innerRadius;
	private int radius;
	
	private Bitmap wheelBitmap;
	
	private ColorPickerValue valueSlider;
	
	private ColorChangedListener colorChangedListener;
	
	public ColorPickerHS(Context context) {
		super(context);
		initPaints();
	}

	public ColorPickerHS(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ColorPickerHS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
		strokePaint.setARGB(128, 0, 0, 0);
		
		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		gradientPaint.setDither(true);
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		
		wheelPath = new Path();
		
		outerRect = new RectF();
		innerRect = new RectF();
		thumbRect = new RectF();		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		int dimenWidth = MeasureSpec.getSize(widthMeasureSpec);
		int dimenHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Uses the smaller of the two spec sizes for both sides, whatever the spec mode, so the
		// view stays square.
		int dimen = Math.min(dimenWidth, dimenHeight);
		setMeasuredDimension(dimen, dimen); 
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		
		// wheelBitmap is 2 * radius on each side, so offsetting by radius centres it in the view.
		canvas.drawBitmap(wheelBitmap, cx - radius , cy -radius, null);
		
		double angle = (float) Math.toRadians(hsv[0]);
		// The negated cosine and sine undo the 180 degrees added in onTouchEvent, so the thumb
		// lands where the touch was; with radius 100, hue 180 and saturation 0.5 give x = 50, y =
		// 0, to the right of centre.
		double x = -Math.cos(angle) * hsv[1] * radius;
		double y = -Math.sin(angle) * hsv[1] * radius;
		
		// The thumb diameter is 7.5% of the wheel radius.
		float offset = radius * 0.075f;
		float halfOffset = offset / 2f;
		
		float left = (int) ((int) x + cx - halfOffset);
		float top = (int) ((int) y + cy - halfOffset);
		thumbRect.set(left, top, left + offset, top + offset);
		
		canvas.drawOval(thumbRect, strokePaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int dimen = w > h ? h : w;
		// Leaves a margin of 2% of the side; a 500 px view gives 250 - 10 = 240 as the radius.
		int edge = (dimen /2) - ((dimen * 2)/100);
		
		int cx = dimen / 2;
		int cy = cx;
		
		outerRadius = edge;
		innerRadius = outerRadius;
		radius = innerRadius;
		
		outerRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
		
		int offset = outerRadius - radius;
		innerRect.set(cx - radius + offset, cy - radius + offset, cx + radius + offset, cy + radius + offset);
		
		// createWheelBitmap reads the radius field, so radius must be assigned before this call.
		wheelBitmap = createWheelBitmap(2 * radius , 2 * radius);
		
		wheelPath.arcTo(outerRect, 270, -180);
		wheelPath.arcTo(innerRect, 90, 180);
	}
	
	/**
	 * The wheel is centred at half the bitmap's width and height.
	 */
	private Bitmap createWheelBitmap(int width, int height) {
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		int colors[] = new int[13];
		float h = 0;
		float step = 30;
		
		float[] hsv = new float[] {h, 1, 1};
		for (int i = 0; i < colors.length; i++) {
			// Builds 13 stops 30 degrees apart, starting at hue 180; the sweep starts along the
			// positive x axis and runs clockwise on screen, as atan2 does with y pointing down, so
			// the right side of the wheel is hue 180, matching the touch mapping.
			hsv[0] = (180 + step * i ) % 360;
	        colors[i] = Color.HSVToColor(hsv);
	    }
		// Makes the last stop equal to the first, so the sweep closes without a seam.
		colors[colors.length - 1] = colors[0];
		
		float centreX = width / 2;
		float centreY = height / 2;
		
		Shader sweep = new SweepGradient(width / 2, height / 2, colors, null);
		// The radial gradient runs from white at the centre to transparent at the rim and is
		// composited over the sweep, so saturation reads 0 at the centre and 1 at the edge.
		Shader radial = new RadialGradient(centreX, centreY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
		Shader composed = new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);
		
		gradientPaint.setShader(composed);
		
		Canvas canvas = new Canvas(bm);
		canvas.drawCircle(width / 2, height / 2, radius , gradientPaint);

		return bm;
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            x = x - getWidth() / 2;
            y = y - getHeight() / 2;
            
            double dist = Math.sqrt(x*x + y*y);
            
            if (dist <= radius) {
                // atan2 returns -180 to 180 degrees, and adding 180 maps this to 0 to 360; a touch
                // 50 px right of centre with radius 100 gives atan2 0, so hue 180 and saturation
                // 0.5.
                hsv[0] =  (float) (Math.toDegrees(Math.atan2(y, x)) + 180);
                hsv[1] =  Math.max(0f, Math.min(1f, (float) (dist / radius)));
                
                invalidate();
            }
            
            // Runs even when the touch is outside the wheel, so brightness is still synced and the
            // listener is still called.
            if (valueSlider != null) {
            	hsv[2] = valueSlider.getValue();
            	valueSlider.setHueSaturation(hsv[0], hsv[1]);
            }

            if (colorChangedListener != null) {
            	colorChangedListener.onColorChanged(getColor());
            }
            
            // Returning true for down and move keeps the later move events of the gesture coming
            // to this view.
            return true;
        }
  	 
        return super.onTouchEvent(event);
	}
	
	public void setColor(int color) {
		// Overwrites the array in place; the change appears at the next draw.
		Color.colorToHSV(color, hsv);
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
	    Bundle bundle = new Bundle();
	    // The keys "color" and "super" must match the ones read in onRestoreInstanceState.
	    bundle.putFloatArray("color", hsv);
	    bundle.putParcelable("super", super.onSaveInstanceState());
	    return bundle;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
	    if(state instanceof Bundle) {
	        Bundle bundle = (Bundle) state;
	        hsv = bundle.getFloatArray("color");
	        super.onRestoreInstanceState(bundle.getParcelable("super"));
	    }
	    else {
	        super.onRestoreInstanceState(state);
	    }
	}
	
	public void setColorPickerValue(ColorPickerValue valueSlider) {
		this.valueSlider = valueSlider;
	}
	
	public void setColorChangedListener(ColorChangedListener listener) {
		this.colorChangedListener = listener;
	}
}
