/*
 * Static factories for view animations with a set duration in milliseconds: a move between two
 * offsets and a scale between two factors. The scale pivot 50, 50 goes to the two-float
 * ScaleAnimation constructor, which treats it as absolute pixel coordinates, and the four factors
 * are logged.
 */
package com.selrivio.u430nimalspuzzle;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationPazzle {

    public static Animation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, int Duration) {
        TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        anim.setDuration(Duration);
        return anim;
    }

    public static Animation getScaleAnimation(float fromXScale, float toXScale, float fromYScale, float toYScale, int Duration) {
        Animation anim = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, 50, 50);
        Log.d("Animation", fromXScale + "  " + toXScale + " " + fromYScale + " " + toYScale);
        anim.setDuration(Duration);
        return anim;
    }
}
