/*
 * Runs the alphabet grid screen. onCreate sizes the grid from the shorter screen side, stores that
 * size in ImagesAdapter.size for the slide pages, and sets up the ads and a MediaPlayer. Each
 * letter tap in clickLetter flips the matching LetterCard between letter and picture, shows that
 * image in an overlay with its sound, and showTimer hides the overlay later. The one mPlayer field
 * is released and replaced on every tap, paused in onPause and released in onDestroy, so onCreate
 * must create it before any of those run.
 */
package com.selrivio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selrivio.framework.Banner;
import com.selrivio.framework.DisplayConfiguration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MainActivity extends Activity {
    private View view;
    private MediaPlayer mPlayer;
    private CountDownTimer timer;

    private ImageView image;

    /**
     * Side length in pixels for the grid; onCreate replaces it when the display reports a width.
     */
    private int size = 320;

    private Animation scale;

    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * This is an instance field, so the interstitial is shown at most on the first onResume of
     * each MainActivity.
     */
    private boolean isSowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        // Picks the shorter side so the grid fits either orientation; 1080x1920 and 1920x1080 both
        // give 1080.
        if (display.widthPixels > 0) {
            if (display.widthPixels > display.heightPixels) {
                this.size = display.heightPixels;
            } else {
                this.size = display.widthPixels;
            }
        }
        // Small screens get a smaller grid: 320 becomes (int)(320 / 1.2) = 266, while 321 and up
        // stay unchanged.
        if (this.size < 321) {
            this.size = (int) (this.size / 1.2);
        }
        // The field is static, so ScreenSlidePageFragmentG reads this value when sizing its views;
        // it must be set before the slide screen opens.
        ImagesAdapter.size = this.size;
        Log.d("Size", display.heightPixels + "x" + display.widthPixels);
        ImagesAdapter.getImageById(findViewById(R.id.abcR), this.size);
        scale = AnimationUtils.loadAnimation(this, R.anim.scale_abc);

        image = findViewById(R.id.imgLetter);
        // Runs before any click handler reads ImagesAdapter.LetterCards.
        ImagesAdapter.setCards();

        adView = Banner.setReklamaBanner(this, getString(R.string.ADMOB_banner), findViewById(R.id.mainLayout1));
        interstitial = Banner.setReklamaBannerFullScreen(this, getString(R.string.ADMOB_full_screen_reclama));

        new DisplayConfiguration(this);

        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

    }

    /**
     * Cancelling first means only the latest tap's countdown hides the overlay; the 1000 ms ticks
     * do nothing.
     */
    private void showTimer(int t) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(t, 1000) {

            public void onFinish() {
                image.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long arg0) {
            }

        }.start();
    }

    public void clickLetter(View v) {
        if (view != null)
            view.clearAnimation();
        this.view = v;
        view.clearAnimation();
        // Frees the previous tap's player before a new one is created for this tap.
        mPlayer.release();
        v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,
                R.anim.rotate_abc));
        // An id not found in ImagesAdapter.AbcImg maps to index 0, the first card.
        int numb = getNumByIdR(v.getId());
        image.setVisibility(View.GONE);
        // Odd taps on a card show the letter for 1300 ms with the letter's sound; even taps show
        // the picture for 2000 ms with the picture's sound.
        if (!ImagesAdapter.LetterCards[numb].isShowLetter()) {
            ImagesAdapter.LetterCards[numb].setShowLetter(true);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(ImagesAdapter.LetterCards[numb].getLetter());
            image.startAnimation(scale);
            mPlayer = MediaPlayer.create(this,
                    ImagesAdapter.LetterCards[numb].getSoundLetter());
            mPlayer.start();
            showTimer(1300);
        } else {
            ImagesAdapter.LetterCards[numb].setShowLetter(false);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(ImagesAdapter.LetterCards[numb].getImg());
            image.startAnimation(scale);
            mPlayer = MediaPlayer.create(this,
                    ImagesAdapter.LetterCards[numb].getSoundPic());
            mPlayer.start();
            showTimer(2000);
        }
    }

    /**
     * Linear search over AbcImg; the index found is also used as the LetterCards index, so both
     * arrays must list the cards in the same order.
     */
    private int getNumByIdR(int id) {
        for (int i = 0; i < ImagesAdapter.AbcImg.length; i++) {
            if (ImagesAdapter.AbcImg[i] == id) {
                return i;
            }
        }
        return 0;
    }

    private void setSizeView(View v, int size) {
        v.getLayoutParams().height = size;
        v.getLayoutParams().width = size;
    }

    public void clickNext(View v) {
        Intent intent = new Intent(this, Sliding.class);
        startActivity(intent);
    }

    public void clickBack(View v) {
        Intent intent = new Intent(this, GameMenuActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        if (interstitial != null) {
            if (!isSowed) {
                interstitial.show(this);
                isSowed = true;
            }
        }
    }

    @Override
    public void onPause() {
        adView.pause();
        mPlayer.pause();
        super.onPause();

        // The banner is destroyed only when the activity is closing, not on a plain pause.
        if (isFinishing()) {
            adView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }
}
