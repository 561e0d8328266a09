/*
 * Plays the Landing animation on a bare view and advances the main looper, checking the view
 * partway through and after the end.
 */
package com.fenvidor.swag.text.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationBuilderTest {

    @Test
    public void landingScalesDownAndFadesInToRest() {
        View view = new View(RuntimeEnvironment.getApplication());

        AnimationBuilder.builder(AnimatorType.Landing).setDuration(800L).playOn(view);
        // After 100 ms of the 800 ms run, the view must still be larger than its rest size and
        // partly transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(true, view.getScaleX() > 1f && view.getAlpha() < 1f);

        // 2000 ms is well past the 800 ms duration, so scale and alpha have reached their end
        // values, checked within 0.001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1f, view.getScaleX(), 0.001f);
        assertEquals(1f, view.getScaleY(), 0.001f);
        assertEquals(1f, view.getAlpha(), 0.001f);
    }
}
