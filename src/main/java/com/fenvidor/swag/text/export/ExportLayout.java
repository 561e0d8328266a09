/*
 * Exports editor content at a larger size: the `scale` field multiplies the size computed by the
 * base container, while each child is given the inverse scale `1/scale`. `drawToBitmap` renders
 * the visible children into a bitmap sized by `computeSize`. `getViewBitmap` captures the whole
 * view through the drawing cache instead. `setScale` should be called before measuring and layout,
 * because the child scale is only reapplied in `onSizeChanged` and `onLayout`.
 */
package com.fenvidor.swag.text.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ExportLayout extends BaseContainerLayout {
    /*
    Used in export to scale up to correct size dimensions.
    scale value of 1 is the size that is used in edit
    */

    private float scale = 1;

    public ExportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With scale 2, each child gets `scaleX` and `scaleY` of 0.5; with scale 1, children are
        // unscaled.
        float scaleChild = 1/scale;
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            child.setScaleX(scaleChild);
            child.setScaleY(scaleChild);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Repeated here so that children added after the last size change also get the inverse
        // scale.
        float scaleChild = 1/scale;
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            child.setScaleX(scaleChild);
            child.setScaleY(scaleChild);
        }
    }

    @Override
    protected int[] computeSize(int w, int h) {
        int[] dims = super.computeSize(w, h);
        // A base result of 540x960 with scale 2 gives 1080x1920; `Math.round` keeps fractional
        // scales on whole pixels, so 333 * 1.5 = 499.5 becomes 500.
        return new int[]{Math.round(dims[0] * scale), Math.round(dims[1] * scale)};
    }

    public Bitmap drawToBitmap() {
        // The bitmap uses the scaled size, not the current width and height, and only `VISIBLE`
        // children are drawn, so this container's own background is left out.
        int[] dims = computeSize(getWidth(), getHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(dims[0], dims[1], Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View v = getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) v.draw(canvas);
        }

        return returnedBitmap;
    }

    public Bitmap getViewBitmap() {
        // Captures at the measured size, and the returned bitmap belongs to the view's drawing
        // cache.
        setDrawingCacheEnabled(true);

        // this is the important code :)
        // Without it the view will have a dimension of 0,0 and the bitmap will be null
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        buildDrawingCache();
        return getDrawingCache();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
