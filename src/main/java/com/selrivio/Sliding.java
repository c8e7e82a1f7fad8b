package com.selrivio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrivio.framework.Banner;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Demonstrates a "screen-slide" animation using a {@link ViewPager}. Because {@link ViewPager}
 * automatically plays such an animation when calling {@link ViewPager#setCurrentItem(int)}, there
 * isn't any extra teardown necessary.
 * <p/>
 * The "next" button advances to the next letter card, animating the current screen out (to the
 * left) and the next screen in (from the right). The reverse animation is played when the user
 * presses the "back" button.
 *
 * @see ScreenSlidePageFragmentG
 */
public class Sliding extends FragmentActivity {
    /**
     * The number of pages (letter cards) to show.
     */
    private static final int NUM_PAGES = 33;

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next letter cards.
     */
    private ViewPager mPager;

    private MediaPlayer mPlayer;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Static, so the value outlives each instance. It flips on every destroy, so the full-screen
     * ad is loaded and shown on every other visit.
     */
    private static boolean isShows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mains);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = findViewById(R.id.pager);
        // The adapter yields NUM_PAGES pages, and each one indexes ImagesAdapter.LetterCards by
        // its position. That array therefore needs at least 33 entries.
        mPagerAdapter = new ScreenSlidePagerAdapter(
                getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Watching the pager
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The pager's current item equals position here. The letter sound plays first,
                // then the picture sound.
                playSong(ImagesAdapter.LetterCards[mPager.getCurrentItem()]
                                .getSoundLetter(),
                        ImagesAdapter.LetterCards[mPager.getCurrentItem()]
                                .getSoundPic());
            }
        });
        // Selecting the first page fires no onPageSelected, so its sounds are started here by
        // hand.
        playSong(ImagesAdapter.LetterCards[mPager.getCurrentItem()]
                        .getSoundLetter(),
                ImagesAdapter.LetterCards[mPager.getCurrentItem()].getSoundPic());
        LinearLayout layout = findViewById(R.id.slideLayout2);
        adView = Banner.setReklamaBanner(this, getString(R.string.ADMOB_banner), layout);
        // Loaded only when isShows is true, so interstitialAd can stay null. onPause checks for
        // that.
        if (isShows) {
            interstitialAd = Banner.setReklamaBannerFullScreen(this, getString(R.string.ADMOB_full_screen));
        }

    }

    public void clickDestroy(View v) {
        finish();
    }

    public void openLogoped(View view) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.logoped"));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void clickBack(View v) {
        // Does nothing on the first page.
        if (mPager.getCurrentItem() != 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    public void clickNext(View v) {
        // With 33 pages the last index is 32. ViewPager clamps any higher target, so a tap on the
        // last page stays there.
        if (mPager.getCurrentItem() < NUM_PAGES) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    /**
     * Plays sound, then sound2 once the first finishes. Any exception is logged with its message.
     */
    private void playSong(int sound, final int sound2) {

        try {
            mPlayer.release();
            mPlayer = MediaPlayer.create(this, sound);
            mPlayer.start(); // no need to call prepare(); create() does that
            // for you
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    playMedia(sound2);
                }
            });
        } catch (Exception e) {
            Log.v(getString(R.string.app_name), e.getMessage());
        }
    }

    private void playMedia(int sound) {
        mPlayer.release();
        mPlayer = MediaPlayer.create(this, sound);
        mPlayer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
        mPlayer.pause();
        // On visits where it was loaded, the full-screen ad shows on every pause, including when
        // leaving through clickDestroy.
        if (isShows) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
        super.onPause();

    }

    public void onDestroy() {
        // Toggled here, so the next Sliding created uses the opposite value.
        isShows = !isShows;
        mPlayer.release();
        adView.destroy();
        super.onDestroy();
    }


    /**
     * Go to Pazzle (launch Pazzle)
     *
     * @param v
     */
    public void clickBannerInSlider(View v) {
        startActivity(
                Info.goToPazzle(v)
        );
    }

    /**
     * A simple pager adapter that represents {@link #NUM_PAGES} {@link ScreenSlidePageFragmentG}
     * objects, in sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlidePageFragmentG.create(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
