/*
 * A corner-handle action. The down event saves the finger's distance from the box centre and the
 * scale at that moment, and every move scales from those saved values, so the result depends only
 * on where the finger is now.
 */
package com.fenvidor.swag.text.customview.typo;

import android.view.MotionEvent;

/**
 * Scales the box about its centre by the finger's distance from the centre over the distance
 * where the touch began: dragging the icon twice as far out doubles the box.
 */
public class ZoomIconEvent implements TypoIconEvent {

    private float startDistance;
    private float startScale;

    @Override
    public void onActionDown(TypoView view, MotionEvent event) {
        startDistance = distance(view, event);
        startScale = view.getBoxScale();
    }

    @Override
    public void onActionMove(TypoView view, MotionEvent event) {
        // A touch starting 100 pixels out at scale 1.2 and now 150 pixels out gives 1.2 * 150 /
        // 100 = 1.8. Scaling about the centre leaves the centre in place, so the distances stay
        // comparable.
        view.setBoxScale(startScale * distance(view, event) / startDistance);
    }

    @Override
    public void onActionUp(TypoView view, MotionEvent event) {
    }

    private static float distance(TypoView view, MotionEvent event) {
        return (float) Math.hypot(event.getX() - view.getCentreX(), event.getY() - view.getCentreY());
    }
}
