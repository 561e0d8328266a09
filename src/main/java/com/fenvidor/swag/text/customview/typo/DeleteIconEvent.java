/*
 * Down and move are ignored; only the up event deletes, through the listener the box returns from
 * getListener.
 */
package com.fenvidor.swag.text.customview.typo;

import android.view.MotionEvent;

/**
 * Lifting the finger from the icon asks the listener to delete the box.
 */
public class DeleteIconEvent implements TypoIconEvent {

    @Override
    public void onActionDown(TypoView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(TypoView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(TypoView view, MotionEvent event) {
        view.getListener().onTypoDelete(view);
    }
}
