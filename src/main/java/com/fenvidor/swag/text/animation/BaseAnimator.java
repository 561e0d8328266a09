/*
 * Base for animators that fill one AnimatorSet with child animations for a target view in animate
 * and then run it. Interpolator, delay and listeners go straight to the set.
 */
package com.fenvidor.swag.text.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;

public abstract  class BaseAnimator {

    private long duration;
    private AnimatorSet animatorSet;

    /**
     * The 1000 ms default matches the Builder default.
     */
    public BaseAnimator() {
        duration = 1000;
        animatorSet = new AnimatorSet();
    }

    /**
     * The duration is only stored here and reaches the set in startNow, so a change after start
     * does not alter the running animation.
     */
    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator addListener(AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    protected abstract void animate(View target);

    public void start() {startNow();}
    public BaseAnimator setStartDelay(long delay) {getAnimatorSet().setStartDelay(delay);return this;}
    public BaseAnimator play(View target){animate(target);return this;}
    public void startNow() {getAnimatorSet().setDuration(duration);getAnimatorSet().start();}
    public long getDuration() {return duration;}
    public AnimatorSet getAnimatorSet() {return animatorSet;}
}
