/*
 * Portrait screen for a letter-guessing game. It finds six letter cards, a letter button, a
 * repeat-sound button and a title, sizes and places them with DisplayConfiguration, and hands them
 * to GameGuess, which runs the game. isGuess and repeatSound take a View and forward to GameGuess.
 * The lifecycle methods pause, resume and close GameGuess together with the background music and
 * the banner ad.
 */
package com.selrivio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.charsgame.GameGuess;
import com.selrivio.framework.Banner;
import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.MediaControl;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

public class FindChars extends Activity {

    private ImageView
            blockChar01,
            blockChar02,
            blockChar03,
            blockChar04,
            blockChar05,
            blockChar06,
            btChar01,
            btChar02,
            btChar03,
            btChar04,
            buttonRepeatSound;
    private TextView findTitle;
	private GameGuess gameGuess;
    private MediaControl mediaControl;
	private AdView adView;
	private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);  // Only for Activity
    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_find_chars);

        setUpField();
		// setUpField must run first so the views passed here are already found and laid out.
		gameGuess = new GameGuess(
				new ArrayList<ImageView>(Arrays.asList(
						blockChar01,
						blockChar02,
						blockChar03,
						blockChar04,
						blockChar05,
						blockChar06
						)),
						btChar01,
						buttonRepeatSound,
						findTitle);
		adView = Banner.setReklamaBanner(this,getString(R.string.ADMOB_find_char_banner),
				findViewById(R.id.banner_reklama_chars));
		// Loaded once per creation and shown from onPause.
		interstitialAd = Banner.setReklamaBannerFullScreen(
				this, getString(R.string.ADMOB_full_screen));
		mediaControl = new MediaControl(this);
    }

    /**
     * Each call starts a round in GameGuess.
     */
    void isGuess(View view) {
		gameGuess.start();
    }
    
    /**
     * Replays the sound of the card GameGuess currently expects.
     */
    void repeatSound(View view){
    	gameGuess.playCorrectCard();
    }
    
    private void setUpField() {
        blockChar01 = findViewById(R.id.block_char_1);
        blockChar02 = findViewById(R.id.block_char_2);
        blockChar03 = findViewById(R.id.block_char_3);
        blockChar04 = findViewById(R.id.block_char_4);
        blockChar05 = findViewById(R.id.block_char_5);
        blockChar06 = findViewById(R.id.block_char_6);
        btChar01 = findViewById(R.id.button_char_1);
        btChar02 = findViewById(R.id.button_char_2);
        btChar03 = findViewById(R.id.button_char_3);
        btChar04 = findViewById(R.id.button_char_4);
        buttonRepeatSound = findViewById(R.id.button_repeat_sound);
        findTitle = findViewById(R.id.text_find_chars);
        
        // Cards are 150 by 190 scaled units in two columns at x 55 and 255 and three rows at y
        // 100, 300 and 500, so neighbours sit 200 units apart.
        DisplayConfiguration.setSizeViewScale(blockChar01, 150, 190);
        DisplayConfiguration.setSizeViewScale(blockChar02, 150, 190);
        DisplayConfiguration.setSizeViewScale(blockChar03, 150, 190);
        DisplayConfiguration.setSizeViewScale(blockChar04, 150, 190);
        DisplayConfiguration.setSizeViewScale(blockChar05, 150, 190);
        DisplayConfiguration.setSizeViewScale(blockChar06, 150, 190);
        DisplayConfiguration.setSizeViewScale(buttonRepeatSound, 220, 220);
      
        DisplayConfiguration.setPositionScale(blockChar01, 55, 100, 0, 0);
        DisplayConfiguration.setPositionScale(blockChar02, 255, 100, 0, 0);
        DisplayConfiguration.setPositionScale(blockChar03, 55, 300, 0, 0);
        DisplayConfiguration.setPositionScale(blockChar04, 255, 300, 0, 0);
        DisplayConfiguration.setPositionScale(blockChar05, 55, 500, 0, 0);
        DisplayConfiguration.setPositionScale(blockChar06, 255, 500, 0, 0);
        DisplayConfiguration.setPositionScale(buttonRepeatSound, 0, 546, 0, 0);
        
        setTextView();
    }
    
    /**
     * Title text is a tenth of DisplayConfiguration.width in pixels with integer division, so a
     * width of 1085 gives 108 px.
     */
    void setTextView() {
        int wPercent = DisplayConfiguration.width/10;
    	findTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, wPercent);
    	findTitle.setTypeface(null, Typeface.BOLD);
	}

	@Override
    public void onPause() {
		gameGuess.pause();
    	if (adView != null)
			adView.pause();
    	// A loaded interstitial is shown every time this screen pauses.
    	if (interstitialAd != null) {
			interstitialAd.show(this);
		}
		mediaControl.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    	if (adView != null)
			adView.resume();
	gameGuess.resume();
        mediaControl.startBacgroundMusic();
    }
    
    @Override
    public void onDestroy() {
        mediaControl.close();
        // GameGuess is closed here, along with the media, before the activity is destroyed.
        gameGuess.close();
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
}
