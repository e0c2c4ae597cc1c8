/*
 * Runs an endless bounce on any view: it lifts the view by half its height, drops it back, then
 * starts again. Each cycle is a new pair of animators in an AnimatorSet, and the set's end
 * listener calls animationButton again.
 */
package com.welrovan.wallpapers.callscreen.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {
    public static void animationButton(final View view, final int delay) {
        // The work is posted to the view so it runs after layout, when getHeight() is measured;
        // before layout the height would be 0 and the view would not move.
        view.post(new Runnable() {
            @Override
            public void run() {
                // The offset uses integer division before becoming a float, so a 101-pixel view
                // rises 50 pixels (-101 / 2 = -50).
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
                        0f, -view.getHeight() / 2);
                objectAnimator.setDuration(750);
                objectAnimator.setStartDelay(delay);
                objectAnimator.start();

                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationY",
                        -view.getHeight() / 2, 0f);
                objectAnimator2.setDuration(750);

                AnimatorSet animatorSet = new AnimatorSet();
                // The lift plays first and the drop follows it, so one cycle lasts 1500 ms plus
                // any start delay.
                animatorSet.play(objectAnimator).before(objectAnimator2);
                animatorSet.start();
                // Each end of the set starts a fresh cycle with delay 0, so the caller's delay
                // only applies before the first bounce.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Repeat the bounce endlessly, without the initial delay
                        animationButton(view, 0);
                    }
                });
            }
        });
    }
}
