/*
 * Stores the finger angle and box rotation at touch-down, then on each move sets the rotation to
 * the start rotation plus the change in finger angle, so the result does not drift with the number
 * of events. Down must come before move, since move uses the stored start values.
 */
package com.fenvidor.swag.text.customview.typo;

import android.view.MotionEvent;

/**
 * Rotates the box about its centre by the angle the finger has turned round the centre since
 * the touch began.
 */
public class RotateIconEvent implements TypoIconEvent {

    private float startAngle;
    private float startRotation;

    @Override
    public void onActionDown(TypoView view, MotionEvent event) {
        startAngle = angle(view, event);
        startRotation = view.getBoxRotation();
    }

    @Override
    public void onActionMove(TypoView view, MotionEvent event) {
        // Example: box at 10 degrees, finger turning from 0 to 30 round the centre gives 40.
        // Crossing the 180-degree line jumps the value by 360, which is the same turn.
        view.setBoxRotation(startRotation + angle(view, event) - startAngle);
    }

    @Override
    public void onActionUp(TypoView view, MotionEvent event) {
    }

    /**
     * Degrees, clockwise on screen like View rotation.
     */
    private static float angle(TypoView view, MotionEvent event) {
        // Measured from the box centre in the event's coordinates, so those and getCentreX/Y must
        // be in one frame.
        return (float) Math.toDegrees(Math.atan2(event.getY() - view.getCentreY(),
                event.getX() - view.getCentreX()));
    }
}
