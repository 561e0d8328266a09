/*
 * The view shrinks from twice its size to normal on both axes while fading in. All three
 * animations run together with quintic ease-out easing.
 */
package com.fenvidor.swag.text.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

public class ScaleFadeAnimator extends BaseAnimator {

    public ScaleFadeAnimator() {
        super();
    }

    @Override
    protected void animate(View target) {
        // The easing curve uses getDuration() as it reads when animate runs.
        getAnimatorSet().playTogether(
                Glider.glide(Skill.QuintEaseOut, getDuration(), ObjectAnimator.ofFloat(target, "scaleX", 2f, 1f)),
                Glider.glide(Skill.QuintEaseOut, getDuration(), ObjectAnimator.ofFloat(target, "scaleY", 2f, 1f)),
                Glider.glide(Skill.QuintEaseOut, getDuration(), ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)));
    }
}
