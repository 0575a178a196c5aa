/*
 * Makes a view group appear and then vanish over two seconds: a one-second decelerating fade-in
 * followed by a one-second accelerating fade-out, combined in one AnimationSet and attached to the
 * view with setAnimation.
 */
package com.sydalio.android.Utils;

import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

public class FadeInFadeOutForCommentReplyMappingUtil {

    public static void fadeInFadeOutForMapping(ViewGroup view) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The offset equals the fade-in's duration, so the fade-out starts as the fade-in ends;
        // fillAfter isn't set, so the view draws at full opacity again once the 2000 ms pass.
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(1000);

        // Passing false lets each child keep the interpolator set on it above.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        view.setAnimation(animation);
    }
  }
