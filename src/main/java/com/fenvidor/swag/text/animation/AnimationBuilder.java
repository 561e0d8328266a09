/*
 * Runs an animation in one chained call. builder(type) creates a Builder that holds a fresh
 * animator of that type, with defaults of 1000 ms, no delay and no listeners. playOn(target)
 * copies those settings into an AnimationBuilder and starts it at once. The started animator and
 * its target are returned wrapped in a Starter.
 */
package com.fenvidor.swag.text.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator.AnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private BaseAnimator animator;
    private long duration;
    private List<AnimatorListener> listeners;
    private long startDelay;
    private Interpolator interpolator;
    private View target;

    private AnimationBuilder(Builder builder){
        animator = builder.animator;
        duration = builder.duration;
        startDelay = builder.delay;
        interpolator = builder.interpolator;
        listeners = builder.listeners;
        target = builder.target;
    }

    public static Builder builder(AnimatorType animatorType) {return new Builder(animatorType);}

    /**
     * play must come first, because it has the subclass add its child animations for target to the
     * set. Duration, interpolator, delay and listeners are applied after that, and then the set
     * starts.
     */
    private BaseAnimator build(){
        animator.play(target);
        animator.setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay);
        if (listeners.size() > 0){for (AnimatorListener listener : listeners){animator.addListener(listener);}}
        animator.start();
        return animator;
    }

    public static final class Starter{

        private BaseAnimator animator;
        private View target;

        private Starter(BaseAnimator animator, View target){
            this.target = target;
            this.animator = animator;
        }
    }

    public static final class Builder{
        private BaseAnimator animator;
        private List<AnimatorListener> listeners;
        private long duration;
        private long delay;
        private Interpolator interpolator;
        private View target;

        private Builder(AnimatorType animatorType) {
            listeners = new ArrayList<>();
            duration = 1000;
            delay = 0;
            animator = animatorType.createInstance();
        }

        public Builder setDuration(long value) {
            duration = value;
            return this;
        }

        /**
         * Starting happens here, not in a separate call, so every setter must be called before
         * playOn.
         */
        public Starter playOn(View target) {
            this.target = target;
            return new Starter(new AnimationBuilder(this).build(), this.target);
        }

    }
}
