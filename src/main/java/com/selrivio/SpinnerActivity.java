/*
 * Runs the spinner screen. A horizontal swipe on the layout, caught by onTouch, calls
 * rotateSpinner. It builds a random whole-turn rotation, restarts the spinner_rotate sound and
 * drives a falling speed readout while the animation runs. The animation listener starts the sound
 * and the readout when the spin starts and stops both when it ends. Buttons swap the spinner
 * drawable, and a static isShows flag, flipped in every onDestroy, decides whether an interstitial
 * is loaded and then shown on pause.
 */
package com.selrivio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.framework.Banner;
import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.MediaControl;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Random;

public class SpinnerActivity extends Activity implements View.OnTouchListener {

    private MediaPlayer spinnerSound;
    private MediaControl mediaControl;

    private TextView speedView;

    private int duration = 0;
    private float degrees = 0;

    protected ImageView spinner;
    float y;
    float x;

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Static, so all instances in the process share it. It starts false: the first screen created
     * has no interstitial, the second has one, and so on.
     */
    private static boolean isShows;

    int[] spinners = {

            R.drawable.sp_01,
            R.drawable.sp_02,
            R.drawable.sp_03,
            R.drawable.sp_04,
            R.drawable.sp_05,

            R.drawable.sp2,
            R.drawable.sp_06,
            R.drawable.sp_07,
            R.drawable.sp_08,
            R.drawable.sp_09,
            R.drawable.sp_10,
            R.drawable.sp_11,
            R.drawable.sp_12
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_spinner);

        spinner = findViewById(R.id.spinner_base);
        speedView = findViewById(R.id.speed);
        speedView.setText(String.valueOf(0));
        View relativeLayout = findViewById(R.id.spinner_relative_layout);
        relativeLayout.setOnTouchListener(this);

        DisplayConfiguration.setSizeViewScale(findViewById(R.id.spinner_icon), 75, 50);

        mediaControl = new MediaControl(this);
        // rotateSpinner stops and releases spinnerSound before replacing it, so a player must
        // exist before the first swipe.
        spinnerSound = mediaControl.playSound(R.raw.spinner_rotate);
        spinnerSound.pause();

        adView = Banner.setReklamaBanner(this, getString(R.string.ADMOB_spinner_banner),
                findViewById(R.id.spinner_reclama));

        if (isShows) {
            interstitialAd = Banner.setReklamaBannerFullScreen(this, getString(R.string.ADMOB_full_screen));
        }
    }

    public void rotateSpinner(int changeSpin) {
        Animation anim = createNewRotate(changeSpin);
        // The old player is stopped and released before a new one is fetched, so a repeated swipe
        // does not leave an earlier spin sound running.
        spinnerSound.stop();
        spinnerSound.release();
        spinnerSound = mediaControl.playSound(R.raw.spinner_rotate);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                spinnerSound.start();
                showSpeed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                spinnerSound.stop();
                stopShowSpeed();
            }
        });
        spinner.startAnimation(anim);
    }

    private Animation createNewRotate(int side) {
        // k is the number of full turns. getRandomeFromRange(4, 15) yields 4 to 18, because the
        // second argument is a span added to min, not an upper bound.
        int k = getRandomeFromRange(4, 15);
        // Whole turns make the spinner stop at its starting angle, and side sets the direction: k
        // = 5 with side -1 gives -1800 degrees.
        degrees = side * k * 360;
        // Uses integer division. k = 5 gives a span of 2000, so the spin lasts 2000 to 3999 ms; k
        // = 18 gives 2000 to 10999 ms.
        duration = getRandomeFromRange(2000, (k / 2) * 1000);
        Animation a = new RotateAnimation(0.0f, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(duration);
        return a;
    }

    public int getRandomeFromRange(int min, int max) {
        // Returns a value from min up to min + max - 1.
        return min + (int) (Math.random() * max);
    }

    public void nextSpinner(View view) {
        spinner.setImageResource(R.drawable.base);
    }

    public void nextSpinner2(View view) {
        spinner.setImageResource(R.drawable.unnamed);
    }

    public void nextSpinnerRandom(View view) {
        Random random = new Random();
        // Picks one of the 13 drawables in spinners; each index from 0 to 12 is equally likely.
        int index = random.nextInt(spinners.length);
        spinner.setImageResource(spinners[index]);
    }

    Handler speedPost = new Handler();
    Runnable updateSpeed;

    /**
     * The readout starts at duration / 20 and drops by 2 every 40 ms, so it reaches 0 as the spin
     * ends. With duration 3000 it shows 148, 146, and so on. A running loop is stopped first so
     * only one posts updates.
     */
    public void showSpeed() {
        if (updateSpeed != null) {
            stopShowSpeed();
        }
        updateSpeed = new Runnable() {

            int durationSpeed = duration / 20;
            float degreesSpeed = degrees;

            @Override
            public void run() {
                durationSpeed = durationSpeed - 2;
                speedView.setText(String.valueOf(durationSpeed));
                // Reposts itself every 40 ms until stopShowSpeed removes it.
                speedPost.postDelayed(this, 40);
            }
        };
        speedPost.post(updateSpeed);
    }

    public void stopShowSpeed() {
        speedView.setText(String.valueOf(0));
        // Removes only the runnable currently held in updateSpeed, which is why showSpeed stops a
        // running loop before replacing it.
        speedPost.removeCallbacks(updateSpeed);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The floats are truncated before subtracting. Down at 300.7 and up at 120.2 gives
                // 300 - 120 = 180, a leftward swipe, so the spinner turns with side +1. A tap
                // without movement gives 0 and turns with side -1.
                int delta = (int) x - (int) event.getX();
                if (delta > 0) {
                    rotateSpinner(+1);
                } else {
                    rotateSpinner(-1);
                }
                break;
        }
        // Returning true on ACTION_DOWN keeps the layout delivering the ACTION_UP for the same
        // gesture.
        return true;
    }


    @Override
    public void onPause() {
        mediaControl.pause();
        adView.pause();
        if (isShows) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        mediaControl.startBacgroundMusic();
        adView.resume();
    }

    public void onDestroy() {
        isShows = !isShows;
        // Removes the posted speed loop so it stops updating speedView once the screen is gone.
        stopShowSpeed();
        mediaControl.close();
        adView.destroy();
        super.onDestroy();
    }
}
