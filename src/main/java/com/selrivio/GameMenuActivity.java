/*
 * Portrait start menu with four image buttons, each 221 by 205 scaled units, that open the game
 * activities; it keeps its own background music playing while visible. Starting a game does not
 * finish the menu, so the back button returns here.
 */
package com.selrivio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selrivio.framework.AlertDialogMessanger;
import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.MediaControl;

public class GameMenuActivity extends Activity {
	
	/**
	 * In goToGame, pazzle opens SpinnerActivity and xxx opens AnimalsPuzzleActivity.
	 */
	ImageView 
		chars, 
		words,
		pazzle,
		xxx;
	private MediaControl mediaControl;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);  // Only for Activity
    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_game_menu);
        
        setupMenuButton();


		mediaControl = new MediaControl(this);
    }

    private void setupMenuButton() {
    	xxx = findViewById(R.id.button_menu_xxx);
    	chars = findViewById(R.id.button_menu_chars);
    	words = findViewById(R.id.button_menu_words);
    	pazzle = findViewById(R.id.button_menu_pazzle);
    	
    	// The right column sits at x 238 with buttons at y 127 and 409, and the left at x 21 with
    	// buttons at y 243 and 523, so the two columns are staggered.
    	DisplayConfiguration.setPositionScale(words, 238, 127, 0, 0);
    	DisplayConfiguration.setPositionScale(pazzle, 238, 409, 0, 0);
    	DisplayConfiguration.setPositionScale(chars, 21, 243, 0, 0);
    	DisplayConfiguration.setPositionScale(xxx, 21, 523, 0, 0);
    	
    	DisplayConfiguration.setSizeViewScale(xxx, 221, 205);
    	DisplayConfiguration.setSizeViewScale(words, 221, 205);
    	DisplayConfiguration.setSizeViewScale(pazzle, 221, 205);
    	DisplayConfiguration.setSizeViewScale(chars, 221, 205);
    	
    }
    
    public void gameFindChars(View view) {
		Intent newActivity = new Intent(this, FindChars.class);
		startActivity(newActivity);
	}
	
	public void gamePuzzleWords(View v) {
		Intent newActivity = new Intent(this, WordPazzleActivity.class);
		startActivity(newActivity);	
	}
	
	/**
	 * Shows an info dialog with a fixed Russian announcement and the pic1 drawable.
	 */
	private void alertMessage() {
		AlertDialogMessanger.messageInfo(this,
				"Внимание!",
				"Скоро выйдут обновления\n" +
				"Появятся игры и обучалки\n" +
				"Добавятся настройки с выбором произношения!",
				R.drawable.pic1);
	}
    
    /**
     * One handler serves two buttons by view id; any other view reaches default and does nothing.
     */
    public void goToGame(View view) {
		
		switch (view.getId()) {
		case R.id.button_menu_pazzle:
			Intent newActivity = new Intent(this, SpinnerActivity.class);
			startActivity(newActivity);
			break;
			
		case R.id.button_menu_xxx:
			Intent newActivity1 = new Intent(this, AnimalsPuzzleActivity.class);
			startActivity(newActivity1);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		// Music pauses here and restarts in onResume, so it stops while a game screen is on top.
		mediaControl.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mediaControl.startBacgroundMusic();
	}

	@Override
	public void onDestroy() {
		mediaControl.close();
		super.onDestroy();
	}
}
