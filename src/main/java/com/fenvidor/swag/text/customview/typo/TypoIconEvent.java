/*
 * The touch action of a corner handle. TypoView sends it down, move and up in that order and
 * passes itself, so an implementation can read and change the box.
 */
package com.fenvidor.swag.text.customview.typo;

import android.view.MotionEvent;

/**
 * What a touch on a TypoIcon does. The box calls it with every event of the touch that began on
 * the icon; the coordinates are the TypoView's.
 */
public interface TypoIconEvent {

    /**
     * The place for an implementation to save its starting state, which the moves that follow
     * depend on.
     */
    void onActionDown(TypoView view, MotionEvent event);

    void onActionMove(TypoView view, MotionEvent event);

    void onActionUp(TypoView view, MotionEvent event);
}
