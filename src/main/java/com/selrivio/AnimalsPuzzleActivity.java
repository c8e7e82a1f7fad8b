/*
 * Runs one jigsaw round: it picks a random name from the animals list, loads that puzzle's pieces
 * from an XML file, adds each piece's ImageView to the root layout, and after a short timer moves
 * them to their board positions and makes them touchable. Dragging is split between two listeners.
 * onTouch on a piece records which piece was grabbed and where the finger was on ACTION_DOWN. The
 * root listener then moves the piece, snaps it into place or slides it back, sharing id, touchFlag
 * and the offsets with onTouch. When a snap leaves no interactive piece, a play button appears
 * whose click restarts the activity with a new animal.
 */
package com.selrivio;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrivio.framework.AlertDialogMessanger;
import com.selrivio.framework.Balloons;
import com.selrivio.framework.Banner;
import com.selrivio.framework.MediaControl;
import com.selrivio.u430nimalspuzzle.AnimationPazzle;
import com.selrivio.u430nimalspuzzle.DisplayConfiguration;
import com.selrivio.u430nimalspuzzle.MediaPuzzle;
import com.selrivio.u430nimalspuzzle.MovePiece;
import com.selrivio.u430nimalspuzzle.Piece;
import com.selrivio.u430nimalspuzzle.XMLParser;
import com.selrivio.wordpuzzlegame.BackgroundDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AnimalsPuzzleActivity extends Activity implements View.OnTouchListener {

	/**
	 * Each piece's array index is also set as its view id in setuppazzles, and getId reads it back
	 * to find the piece behind a touched view.
	 */
	private Piece[] pazzles;
	private BackgroundDrawable bgDrawable;
	private RelativeLayout root;
	private MediaControl mediaControl;
	private String fileXLM ;
	private CountDownTimer timer;
	private MediaPuzzle mediaPuzzle;
	/**
	 * Balloon images passed to Balloons.setupBalls at game over; stays null if loading them throws
	 * IOException.
	 */
	private ImageView [] iViews = null;
	/**
	 * Holds the star scale animation during play; gameOver replaces it with the sun animation for
	 * the play button backdrop.
	 */
	private Animation animatedStars;
	/**
	 * Folder prefix for the puzzle XML, so "bear" is read as pazzles/images/bear/bear.xml.
	 */
	private String pathToXML = "pazzles/images/";
	/**
	 * Static so it outlives each instance: setFullScreenReclams flips it on every onCreate, so a
	 * full-screen ad is loaded on every second puzzle, starting with the second.
	 */
	private static boolean isShowAd;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private ImageView imageStars;
	
	/**
	 * Each entry serves as both the folder name and the XML file name under pathToXML.
	 */
	private List<String> animals =
			Arrays.asList(
					"snake",
					"bear",
					"crab",
					"tortoise",
					"seal",
					"lion",
					"bat",
					"monkey",
					"tigger",
					"penguin",
					"frog",
					"elephant",
					"fish",
					"hourse",
					"dog",
					"rabbit",
					"fox",
					"bird",
					"racoon",
					"zebra",
					"shark",
					"deer",
					"crocodile",
					"panda",
					"giraffe",
					"headgehog",
					"octopus",
					"cat",
					"pig",
					"hen",
					"duck",
					"squirel",
					"m_01",
					"m_02",
					"m_03",
					"m_04",
					"m_05",
					"m_06",
					"m_07",
					"m_08",
					"m_09",
					"m_10",
					"m_11",
					"m_12",
					"m_13",
					"m_14",
					"m_15",
					"m_16",
					"m_17",
					"m_18",
					"m_19",
					"m_20",
					"m_21",
					"m_22",
					"m_23",
					"m_24"

					);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setContentView(R.layout.activity_animals_puzzle);
		//find window shape
		new DisplayConfiguration(this);

		fileXLM = getRandomAnimal();
		bgDrawable = new BackgroundDrawable();
		mediaControl = new MediaControl(this);
		mediaPuzzle = new MediaPuzzle(this);
		
		root = findViewById(R.id.activity_animals_puzzle);
		bgDrawable.setRandomBackground(this, root, "pazzles/bg");
		// The stars view is added once and kept hidden; startShowSrars shows it over each piece
		// that snaps into place.
		imageStars = new ImageView(this);
		root.addView(imageStars);
		bgDrawable.setBg(this, imageStars, "interface/stars.png");
		DisplayConfiguration.setSizeViewScale(imageStars,200,200);
		imageStars.setVisibility(View.GONE);
		animatedStars = AnimationUtils.loadAnimation(this, R.anim.scale_abc);
		
		pazzles =  XMLParser.openXML(this,pathToXML + fileXLM + "/",fileXLM+".xml");
		//image of pieces add into root view
		//set pazzles UI
		setuppazzles();
		//setup pazzles pieces into normal view state
		//set position and remove scale image
		startAnimationPazzle(pazzles);
		adView = Banner.setReklamaBanner(this, getString(R.string.ADMOB_animals),
				findViewById(R.id.pazzle));

		try {
			// If this throws, iViews stays null and is passed on as is at game over.
			iViews = Balloons.getImageViews(this, "balls");
		} catch (IOException e) {}

		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("Event", "Evetn on touch root "
						+ id);

				// touchFlag is set on ACTION_DOWN, and only for a piece whose isInteractive is true.
				// All other gestures are ignored here.
				if (touchFlag) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:

						if (pazzles[id].isInteractive) {
							if (id >= 0 && id < pazzles.length) {
								// While checkPosition returns true the piece follows the finger;
								// once it returns false the piece is snapped to its puzzle
								// position, detached from touch and marked with the star
								// animation.
								if (MovePiece.checkPosition(pazzles[id],
										event, offset_x, offset_y
										)) {

									DisplayConfiguration.move(pazzles[id]
											.getImageView(), event, offset_x,
											offset_y);
								} else {

									pazzles[id].getImageView().setOnTouchListener(null);
									MovePiece.setPosition(pazzles[id],
											(int) pazzles[id].getPositionOnPazzleX(), 
											(int)pazzles[id].getPositionOnPazzleY(),
											0, 0);
									startShowSrars(pazzles[id],event);
								}
							}
						}

						break;
					case MotionEvent.ACTION_UP:
						// A release without a snap sends the piece home: its view is reset to the
						// board position and a 350 ms translation runs from the finger's point
						// back to zero, e.g. finger x 500, board x 300, offset 40 starts it 160 px
						// away.
						if(pazzles[id].isInteractive){

							DisplayConfiguration.setPosition(pazzles[id], false);
							ImageView imageView = pazzles[id]
									.getImageView();

							imageView.startAnimation(AnimationPazzle.getTranslateAnimation((float)(event.getX() - pazzles[id].getPositionOnBoardX()- offset_x), 0, 
									(float)(event.getY() - pazzles[id].getPositionOnBoardY() - offset_y), 0,350));

							// Touch stays off until the slide ends, then setIsPlase re-enables it;
							// _id is captured now because id is reset to -1 just below.
							pazzles[id].getImageView().setOnTouchListener(null);
							pazzles[id].getImageView().getAnimation()
							.setAnimationListener(new Animation.AnimationListener() {
								int _id = id;
								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									setIsPlase(_id);
								}
							});
						}
						// Clearing both ends the drag, so moves without a new ACTION_DOWN on a
						// piece are ignored.
						touchFlag = false;
						id = -1;
						break;

					default:
						break;
					}
				}
				return true;
			}
		});

		setFullScreenReclams();

	}

	private void setIsPlase(int _id) {
		pazzles[_id].getImageView().setOnTouchListener(this);
	}

	/**
	 * Pieces are first placed with setPosition(..., true), and the timer later moves them with
	 * false, the same position ACTION_UP returns them to.
	 */
	private void setuppazzles() {
		for (int i = 0; i < pazzles.length; i++) {
			(pazzles[i].getImageView()).setId(i);
			root.addView(pazzles[i].getImageView());
			DisplayConfiguration.setSizePieceScale(pazzles[i]);
			DisplayConfiguration.setPosition(pazzles[i], true);
		}

	}

	/**
	 * touchFlag marks a drag of an interactive piece in progress, id is the dragged index or -1,
	 * and the offsets are the touch point within the piece at ACTION_DOWN, subtracted from later
	 * finger positions.
	 */
	private boolean touchFlag = false;
	private Integer id = -1;
	private int offset_x = 0, offset_y = 0;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Kept so a piece is only re-stacked when a different piece is grabbed.
		int idPresviuos = id;
		
		id = getId(v);

		// Only ACTION_DOWN with a valid index starts a drag; other actions still overwrite id with
		// the touched view's id.
		if (event.getAction() == MotionEvent.ACTION_DOWN && id >= 0 && id<pazzles.length) {

			touchFlag = pazzles[id].isInteractive;
			
			offset_x = (int) event.getX();
			offset_y = (int) event.getY();

			if(idPresviuos!=id)
				setViewUP(v);

		}
		// Returning false leaves the gesture unconsumed, so it passes to the root layout's
		// listener, which returns true and receives the moves and release.
		return false;
	}

	private int getId(View v) {
		int id = 0;
		try {
			id = Integer.valueOf(v.getId());
		} catch (NumberFormatException nfe) {
			id = -1;
		}

		return id;
	}

	/**
	 * Removing and re-adding a view makes it the root's last child, drawn above the other pieces.
	 */
	private void setViewUP(View v) {
		root.removeView(v);
		root.addView(v);
	}

	private void startAnimationPazzle(Piece[] pazzles) {
		showTimer(750, pazzles);
	}

	/**
	 * Any earlier timer is cancelled first; with 750 ms and a 1000 ms tick, onFinish runs once
	 * without ticks, moving the pieces, starting their animations, enabling touch and playing a
	 * sound.
	 */
	private void showTimer(int countdownMillis, final Piece[] pazzles) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(countdownMillis, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				setPostionReal();
				for (int i = 0; i < pazzles.length; i++) {
					pazzles[i].getImageView().startAnimation(
							pazzles[i].animation);
				}
				setOnTouchListener();
				mediaPuzzle.playEffect();
			}
		};
		timer.start();
	}

	private void setOnTouchListener() {
		for (int i = 1; i < pazzles.length; i++) {
			pazzles[i].getImageView().setOnTouchListener(this);
		}
	}

	private void setPostionReal() {
		for (int i = 0; i < pazzles.length; i++) {
			DisplayConfiguration.setPosition(pazzles[i], false);
		}
	}

	private void startShowSrars(Piece pazzle, MotionEvent event){

		setViewUP(imageStars);
		imageStars.setVisibility(View.VISIBLE);
		DisplayConfiguration.setPosition(imageStars, (int) pazzle.getPositionOnPazzleX(), (int)pazzle.getPositionOnPazzleY(), 0, 0) ;
		imageStars.startAnimation(animatedStars);


		// getAnimation returns the animation that startAnimation just set, so the listener must be
		// attached after it.
		imageStars.getAnimation().setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Completion is checked only after the stars finish, so the end screen never
				// covers the last snap.
				imageStars.setVisibility(View.GONE);
				onGameOver();
			}
		});
		mediaPuzzle.playBeep(2);
	}

	//Home icon event handler
	public void home(View v){
		finish();
	}

	/**
	 * Builds the end screen on top of the board: a backdrop with the sun animation, a play button
	 * whose click calls next, and balloons.
	 */
	private void gameOver() {
		
		ImageView nextBack = new ImageView(this);
		ImageView nextIt = new ImageView(this);
		root.addView(nextBack);
		bgDrawable.setBg(this, nextBack, "interface/play_bg.png");
		DisplayConfiguration.setSizeViewScale(nextBack, 435, 437);
		animatedStars = AnimationUtils.loadAnimation(this, R.anim.sun);
		DisplayConfiguration.setPositionScale(nextBack, 180, 9, 0, 0);
		nextBack.startAnimation(animatedStars);
		
		root.addView(nextIt);
		bgDrawable.setBg(this, nextIt, "interface/play.png");
		DisplayConfiguration.setSizeViewScale(nextIt, 53, 52);
		DisplayConfiguration.setPositionScale(nextIt, 370, 201, 0, 0);

		mediaPuzzle.playBeep(3);
		nextIt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				next();


			}
		});
		Balloons.setupBalls(root,iViews);
	}

	/**
	 * The puzzle counts as finished only when no piece has isInteractive set to true.
	 */
	protected void onGameOver() {
		boolean gameOver = false;
		for (Piece piece : pazzles) {
			Log.d("GAME!!!", "Cheack "+piece.isInteractive);
			if (piece.isInteractive)
				gameOver = true;

		}
		if(!gameOver){
			gameOver();

			Log.d("GAME!!!", "GAME OVER");	
		}
	}

	/**
	 * Starting a fresh instance and finishing this one gives a new random animal and background,
	 * and its onCreate toggles isShowAd again.
	 */
	private void next() {
		Intent newActivity = new Intent(this, AnimalsPuzzleActivity.class);

		startActivity(newActivity);
		finish();
	}


	/**
	 * Uniform over all entries; consecutive rounds can repeat the same animal.
	 */
	String getRandomAnimal(){
		Random r = new Random();
		return animals.get(r.nextInt(animals.size()));
	}

	public void goToIcecreamApp(View view) {
		AlertDialogMessanger.startNewActivity(this, "com.icecream.activ");
	}

	public void goToPuzzleApp(View view) {
		AlertDialogMessanger.startNewActivity(this, "com.puzzlesforchildren");
	}
	void setFullScreenReclams() {
		if (isShowAd) {
			interstitialAd = Banner.setReklamaBannerFullScreen(this,
					getString(R.string.ADMOB_full_screen_reclama));
			isShowAd = false;
		} else {
			isShowAd = true;
		}
	}

	@Override
	public void onPause() {
		mediaControl.pause();
		if (adView != null)
			adView.pause();
		super.onPause();
		// A loaded interstitial is shown whenever this screen pauses, including when next opens
		// the following round.
		if (interstitialAd != null) {
			interstitialAd.show(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
		mediaControl.startBacgroundMusic();
	}

	@Override
	public void onDestroy() {
		mediaControl.close();
		// timer is always set during onCreate through startAnimationPazzle, so it is not null
		// here.
		timer.cancel();
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

}
