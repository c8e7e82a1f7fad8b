/*
 * Creates and runs floating background animations on image views that rise from below the screen
 * or cross it sideways. Each setup method sizes and places every view through
 * DisplayConfiguration's scaled helpers, hides a view when it is tapped, and gives each view its
 * own random duration. getImageViews supplies views from an assets folder, decoding random bitmaps
 * on a background thread. The screen size and scale in DisplayConfiguration should be set before
 * these run, since sizes, positions and start offsets read them.
 */
package com.selrivio.framework;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.selrivio.wordpuzzlegame.AssetsFileLoader;

import java.io.IOException;

/**
 * Анимированные фоновые элементы: шарики и рыбки
 */
public class Balloons {

    protected static final String folder = "balls";

    public static void setupBalls(ViewGroup layout, ImageView[] imgs) {

        // API 14 and up get property animators; older levels fall back to view animations.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            setupBallsAfterV14(layout, imgs);
        } else {
            setupBallsBeforeV14(layout, imgs);

        }
    }

    public static void setupFish(int speed, ImageView[] imgs) {
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            setupHorizontalAfterV14(speed, imgs);
        }
    }

    public static void setupFishBall(int speed, ImageView[] imgs) {
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            setupVerticalAfterV14(speed, imgs);
        }
    }

    private static int getRendomeTime(int startT, int stopT) {
        // Returns a value in [startT, startT + stopT), not [startT, stopT): getRendomeTime(2500,
        // 4500) gives 2500 to 6999.
        return startT + (int) (Math.random() * stopT);
    }

    /**
     * в потоке, получить битмапы из асетов, возвращяем массив ImageView
     */
    public static ImageView[] getImageViews(final Context context, final String assetsFolder) throws IOException {
        // File names in the folder; each view gets one picked at random, so repeats are possible.
        final String [] temp = new AssetsFileLoader(context).getNameFiles(assetsFolder);
        final ImageView[] iViews = new ImageView[7];

        new Thread(new Runnable() {//заранее подготовить шарики
            @Override
            public void run() {
                try {
                    // The method returns without waiting for this thread, so entries fill in while
                    // the caller may already hold the array; an IOException ends the loop and
                    // leaves later entries null.
                    for (int i = 0; i < iViews.length; i++) {
                        // getRendomeTime(0, temp.length) yields an index from 0 to temp.length -
                        // 1.
                        Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(assetsFolder + "/" + temp[getRendomeTime(0, temp.length)]));
                        iViews[i] = new ImageView(context);

                        Log.d("Loading", "NEW");
                        iViews[i].setImageBitmap(bitmap);
                        Log.d("Loading", "POST");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        Log.d("Loading", "BITMAPS ALL READY");
        return iViews;
    }

    //для версии SDK ниже, чем 14
    public static void setupBallsBeforeV14(ViewGroup layout, ImageView[] imgs) {
        for (ImageView img : imgs) {

            // Slides from height + 500 px below its laid-out position back up to it.
            Animation animation = new TranslateAnimation(0, 0, DisplayConfiguration.height + 500, 0);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setDuration(getRendomeTime(2500, 4500));

            Interpolator interpolator = AnimationUtils.loadInterpolator(layout.getContext(), android.R.anim.linear_interpolator);
            animation.setInterpolator(interpolator);

            layout.addView(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });

            DisplayConfiguration.setSizeViewScale(img, 250, 250);

            // Left margin is a random 0 to 649 reference px, multiplied by scaleX.
            DisplayConfiguration.setPositionScale(img, getRendomeTime(0, 650), -500, 0, 0);
            img.setAnimation(animation);
            img.startAnimation(animation);

        }
    }

    // эта функция, для версии андроида 4.0(14) и выше, применяем аниматоры
    protected static void setupBallsAfterV14(ViewGroup layout, ImageView[] imgs) {
        for (ImageView img : imgs) {
            // Added before sizing because setSizeViewScale and setPositionScale write into the
            // layout params the parent assigns on addView.
            layout.addView(img);
            // Rises from the screen height below its laid-out top to 750 px above it.
            ObjectAnimator anim = ObjectAnimator.ofFloat(img, View.TRANSLATION_Y,
                    DisplayConfiguration.height, -750);
            anim.setRepeatCount(0);//один раз
            // Duration is 3000 to 9499 ms, so the views rise at differing speeds.
            anim.setDuration(getRendomeTime(3000, 6500));

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });

            DisplayConfiguration.setSizeViewScale(img, 250, 250);
            DisplayConfiguration.setPositionScale(img, getRendomeTime(0, 650), 0, 0, 0);

            anim.start();
        }
    }

    protected static void setupHorizontalAfterV14(int speed, ImageView[] imgs) {
        for (ImageView img : imgs) {

            // Made visible again since a tap in an earlier run may have hidden it; these views
            // must already sit in a layout with margin params.
            img.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(img, View.TRANSLATION_X,
                    -450, DisplayConfiguration.width);
            anim.setRepeatCount(0);
            anim.setDuration(getRendomeTime(1800, 2300));


            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });

            DisplayConfiguration.setSizeViewScale(img, 150, 250);
            // Top margin is 200 to 699 reference px, scaled by scaleY.
            DisplayConfiguration.setPositionScale(img, 0, getRendomeTime(200, 500), 0, 0);

            anim.start();
        }
    }

    protected static void setupVerticalAfterV14(int speed, ImageView[] imgs) {
        for (ImageView img : imgs) {

            img.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(img, View.TRANSLATION_Y,
                    DisplayConfiguration.height, -750);
            anim.setRepeatCount(0);
            anim.setDuration(getRendomeTime(2000, 2300));


            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });

            DisplayConfiguration.setSizeViewScale(img, 250, 300);
            // Left margin is 50 to 349 reference px, scaled by scaleX.
            DisplayConfiguration.setPositionScale(img, getRendomeTime(50, 300), 0, 0, 0);

            anim.start();
        }
    }

}
