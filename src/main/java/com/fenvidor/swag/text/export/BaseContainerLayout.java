/*
 * A FrameLayout whose size is cut to a fixed aspect ratio inside what its parent offers. Every
 * child is then measured exactly at computeSize of that size and laid out centred. A subclass
 * changes the children's size by overriding computeSize, and the centring keeps them symmetric
 * around the middle.
 */
package com.fenvidor.swag.text.export;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps the aspect ratio layoutRatio (width over height; 0 keeps none) and lays every child out
 * centred at computeSize of its own size.
 */
public class BaseContainerLayout extends FrameLayout {

    /**
     * Changing it through setLayoutRatio requests a layout, so the new ratio applies at once.
     */
    private float layoutRatio = 0;

    public BaseContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getLayoutRatio() {
        return layoutRatio;
    }

    public void setLayoutRatio(float layoutRatio) {
        this.layoutRatio = layoutRatio;
        requestLayout();
    }

    /**
     * The size children are laid out at; here it is the container's own size.
     */
    protected int[] computeSize(int w, int h) {
        // The hook that subclasses override to give children a size other than the container's.
        return new int[]{w, h};
    }

    /**
     * The largest box of layoutRatio inside the offered size: 1000x1000 at ratio 2 gives 1000x500.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (layoutRatio > 0) {
            // Fits the width when the matching height fits, and the height otherwise: 1000x1000 at
            // ratio 0.5 needs a height of 2000, so the width becomes 500 and the size 500x1000.
            if (width / layoutRatio <= height) {
                height = Math.round(width / layoutRatio);
            } else {
                width = Math.round(height * layoutRatio);
            }
        }
        setMeasuredDimension(width, height);
        int[] size = computeSize(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured exactly at the computed size, whatever their own layout params
            // ask for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
        }
    }

    /**
     * Children are centred, so one scaled about its centre covers the container exactly.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Integer halving of the leftover space. A child larger than the container gets a
            // negative offset: a 1200-pixel child in 1000 starts at -100 and overflows equally on
            // both sides.
            int left = (r - l - child.getMeasuredWidth()) / 2;
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
