package com.fenvidor.swag.text.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.b.a.a.a_2;
import com.b.a.c;

/**
 * Base for animators that fill a shared set in animate() and then start it with the stored
 * duration.
 */
public abstract  class BaseAnimator {

    private long duration;
    private c animatorSet;

    public BaseAnimator() {
        // Same 1000 ms default as AnimationBuilder.Builder.
        duration = 1000;
        animatorSet = new c();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.a(interpolator);
        return this;
    }

    public BaseAnimator addListener(a_2 listener) {
        animatorSet.a(listener);
        return this;
    }

    protected abstract void animate(View target);

    public void start() {startNow();}
    public BaseAnimator setStartDelay(long delay) {getAnimatorSet().b(delay);return this;}
    public BaseAnimator play(View target){animate(target);return this;}
    /**
     * The stored duration is passed to the set only here, so it can change any time before start.
     */
    public void startNow() {getAnimatorSet().c(duration);getAnimatorSet().a();}
    public long getDuration() {return duration;}
    public c getAnimatorSet() {return animatorSet;}
}
