/*
 * Builds view animations from start and end values, logs the values under the "Animation" tag, and
 * returns them with the given duration in milliseconds for the caller to start.
 */
package com.selrivio.wordpuzzlegame;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationPazzle {

    public static Animation getTranslateAnimation(float FromX, float ToX, float FromY, float ToY, int duration){
        TranslateAnimation transAnimation = new TranslateAnimation(FromX, ToX, FromY, ToY);
        Log.d("Animation", FromX+"  "+ToX+" "+FromY+" "+ToY);

        transAnimation.setDuration(duration);
        return transAnimation;
    }

    public static Animation getScaleAnimation(float FromX, float ToX, float FromY, float ToY, int duration){
        // The six-argument constructor treats 50, 50 as an absolute pivot in pixels from the
        // view's top-left corner, not as a fraction of its size.
        Animation scaleAnimation = new ScaleAnimation(FromX, ToX, FromY, ToY, 50, 50);
        Log.d("Animation", FromX+"  "+ToX+" "+FromY+" "+ToY);

        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }
}
