/*
 * Creates balloon image views from an asset folder and animates them rising across a parent
 * layout. getImageViews supplies the views, then setupBalls adds each one and starts its
 * animation: property animation on API 14 and above, view animation below. Tapping a balloon hides
 * it, and only the API 14+ path also plays the given sound. Durations, left offsets and image
 * choices all come from getRendomeTime.
 */
package com.selrivio.wordpuzzlegame;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.SoundControl;

import java.io.IOException;

public class BalloonsWord {

    protected static final String folder="balls";

    public static void setupBalls(ViewGroup rootView, ImageView[] balloons, int soundId, SoundControl soundControl){

       if (Build.VERSION.SDK_INT >= 14) {
            setupBallsAfterV14(rootView, balloons, soundId, soundControl);
        }else{
            setupBallsBeforeV14(rootView, balloons);
        }
    }

    /**
     * Returns a value in [min, min + max), not [min, max]: getRendomeTime(2500, 4500) gives 2500
     * to 6999, and getRendomeTime(0, n) gives an index from 0 to n - 1.
     */
    private static int getRendomeTime(int min, int max){
        return min+(int)(Math.random()*max);
    }


    public static ImageView[] getImageViews(final Context context, final String folderPath, int countBalls) throws IOException {


        final String[] filesPath = new AssetsFileLoader(context).getNameFiles(folderPath);
        final ImageView[] balls = new ImageView[countBalls];

        // The views are filled in on a background thread; the array is returned right away
        Thread lodeBalls =  new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < balls.length; i++) {

                        // Each balloon gets its own randomly chosen file, so the same picture can
                        // repeat; an IOException ends the loop and leaves the remaining slots
                        // null.
                        Bitmap image = BitmapFactory.decodeStream(context.getAssets().open(folderPath+"/"+filesPath[getRendomeTime(0, filesPath.length)]));
                        balls[i] = new ImageView(context);
                        Log.d("Loading", "NEW");
                        balls[i].setImageBitmap(image);
                        Log.d("Loading", "POST");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        lodeBalls.start();

        Log.d("Loading", "BITMAPS ALL READY");
        // The thread may still be filling the array at this point, so some slots can be null.
        return balls;
    }

    public static void setupBallsBeforeV14(ViewGroup rootView, ImageView[] balloons){
        float startPositionY;
        for (final ImageView b : balloons) {

            // Every balloon starts 500 pixels below the display height and ends at its laid-out
            // position (delta 0).
            startPositionY = DisplayConfiguration.height + 500;
            Animation anim = new TranslateAnimation(0, 0, startPositionY, 0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setDuration(getRendomeTime(2500, 4500));
            anim.setInterpolator(AnimationUtils.loadInterpolator(rootView.getContext(),
                    android.R.anim.linear_interpolator));
            rootView.addView(b);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });
            DisplayConfiguration.setSizeViewScale(b, 250, 250);
            DisplayConfiguration.setPositionScale(b, getRendomeTime(-100, 450), -500, 0, 0);

            b.setAnimation(anim);
            b.startAnimation(anim);
        }
    }

    protected static void setupBallsAfterV14(ViewGroup rootView, ImageView[] balloons, final int soundId, final SoundControl soundControll){

        for (final ImageView b : balloons) {
            rootView.addView(b);
            // TRANSLATION_Y moves the view itself, so the tap target rises with the image, from
            // the display height to 750 pixels above the layout position.
            ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(b, View.TRANSLATION_Y, DisplayConfiguration.height, -750);
            animatorTranslateY.setRepeatCount(0);
            // The duration ranges from 3000 to 9499 ms, so balloons rise at different speeds, and
            // a repeat count of 0 means a single pass.
            animatorTranslateY.setDuration(getRendomeTime(3000, 6500));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    soundControll.playSound(soundId);
                }
            });
            DisplayConfiguration.setSizeViewScale(b, 250, 250);


            DisplayConfiguration.setPositionScale(b, getRendomeTime(-100, 450), 0, 0, 0);

            animatorTranslateY.start();
        }
    }

}
