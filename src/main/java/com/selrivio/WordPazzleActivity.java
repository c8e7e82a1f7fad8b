/*
 * Runs a word-building puzzle: a word of at most maxWordLength letters is chosen, its picture is
 * shown, and it is laid out as translucent letter slots with draggable solid letter pieces on top.
 * A touch on a piece stores the grab offset, the dragged view and touchFlag in shared fields. The
 * root view's listener reads those fields to move the piece and lock it into an unfilled slot with
 * the same letter. When no slot is left unfilled, nextGame plays balloons and applause, then a
 * timer shows the next button. clickNextGame then removes the old pieces and repeats the setup
 * steps for a new random word.
 */
package com.selrivio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrivio.framework.AlertDialogMessanger;
import com.selrivio.framework.Banner;
import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.MediaControl;
import com.selrivio.framework.SoundControl;
import com.selrivio.wordpuzzlegame.AnimationPazzle;
import com.selrivio.wordpuzzlegame.BackgroundDrawable;
import com.selrivio.wordpuzzlegame.BalloonsWord;
import com.selrivio.wordpuzzlegame.DrawableAplication;
import com.selrivio.wordpuzzlegame.Letters;
import com.selrivio.wordpuzzlegame.MovePiece;
import com.selrivio.wordpuzzlegame.PazzleFild;
import com.selrivio.wordpuzzlegame.PazzleWords;
import com.selrivio.wordpuzzlegame.Piece;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Random;

/**
 * Also serves as the touch listener for every letter piece that is not yet done; the root view has
 * its own separate listener.
 */
public class WordPazzleActivity extends Activity implements OnTouchListener {

    private String namePicture = "арбуз";
    private Integer picture = R.drawable.pic1;
    private int wordIndex = 0;
    /**
     * Static, so its value is shared by every instance of this activity.
     */
    private static boolean isShows = false;
    private int countGames = 0;
    private CountDownTimer timer;
    /**
     * Words longer than this are replaced by a random word. For example, a 9-letter word passed in
     * the intent leads to a random pick.
     */
    int maxWordLength = 7;
    //google add
    AdView adView;
    MediaControl mediaControl;
    DrawableAplication drawableAplication;
    RelativeLayout pazzleLayout;
    ImageView pazzleImage;
    private Animation nextButtonAnimation;
    private boolean isPazzleImageHasListener = false;
    boolean touchFlag = false;
    View viewToMove;
    Piece[] word;
    Piece[] transparentWord;
    int offset_x;
    int offset_y;

    private SoundControl soundControl;
    private Integer[] lettersSounds;
    private int aplauzSound;
    private int ballonSound;
    private int clickSound;
    private int wordSound;

    private ImageView nextPazzle;
    private Animation animScale;
    private ImageView[] ballonsView;

    DisplayConfiguration display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_word_pazzle);

        mediaControl = new MediaControl(WordPazzleActivity.this);
        adView = Banner.setReklamaBanner(WordPazzleActivity.this, getString(R.string.ADMOB_words_banner), findViewById(R.id.banner_reklama_pazzle));
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // An intent index whose word is too long is swapped for a random word; a short enough
            // one is used as given.
            wordIndex = PazzleWords.words[b.getInt("wordIndex")].length() > maxWordLength ? rendomWordForActivity() : b.getInt("wordIndex");
        } else {
            wordIndex = rendomWordForActivity();
        }
        picture = PazzleWords.picturesOfWords[wordIndex];
        namePicture = PazzleWords.words[wordIndex].toLowerCase();

        //set up sound for letters////////////
        soundControl = new SoundControl(this, 4);

        //==========set up layout===================
        pazzleLayout = findViewById(R.id.pazzleRelative);
        // setImage below sizes and places this view in scaled units, so it runs after the view is
        // looked up.
        pazzleImage = findViewById(R.id.pazzleImage_);
        pazzleImage.setImageResource(picture);
        setImage();
        //===========================================

        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        backgroundDrawable.setRandomBackground(WordPazzleActivity.this, pazzleLayout, PazzleFild.BackgroundPath);
        //=========set up transparent letters==============
        drawableAplication = new DrawableAplication(this);
        // The slots are added to the layout before the solid pieces, so the pieces are drawn above
        // them.
        transparentWord = drawableAplication.createTransparentWordToPieces(PazzleFild.LettersTransparentPath, namePicture);
        //=========end set up transparent letters==============
        //=========set up  letters==============
        word = drawableAplication.createWordToPieces(PazzleFild.LettersPath, namePicture);
        setLettersOnFild(transparentWord);
        setLettersOnFild(word);
        // Only the solid pieces get a listener; the slots are only drop targets.
        setOnTouchListener(word);

        // Must run after word is built, because it loads one sound per piece, in word order.
        setupSounds();
        // Runs after wordIndex is chosen, because it loads that word's sound and creates the next
        // button, animations and balloons used at the end of the round.
        configurations();

        //home button
        ImageView homePazzle = findViewById(R.id.homePazzle);
        // Size is given in scaled units of 50 by 50.
        DisplayConfiguration.setSizeViewScale(homePazzle, 50, 50);
        //=============on touch event==============
        final View contentView = findViewById(android.R.id.content).getRootView();
        // The piece listener returns false on ACTION_DOWN, so the gesture is not taken by the
        // piece. This listener returns true, so it receives the move and up events that follow,
        // but only acts on them while touchFlag is set.
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("Event", "down");
                if (touchFlag) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP: {
                            Log.d("Event", "Up!!!!!!!!!!!!!!!");
                            touchFlag = false;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            for (Piece strip : transparentWord)
                                if (!strip.isDone() && strip.getLetter() == word[getId(viewToMove)].getLetter()) {
                                    // Each slot for the same letter that is not done is tested
                                    // against the pointer. The dragged piece is found in word by
                                    // using its view id as the index, so each piece id must equal
                                    // its position in word.
                                    if (MovePiece.checkPosition(strip, event, offset_x, offset_y)) {
                                        soundControl.playSound(clickSound);
                                        touchFlag = false;
                                        DisplayConfiguration.setPosition(word[viewToMove.getId()].getImage(), strip.getPositionX(), strip.getPositionY(), 0, 0);
                                        // Removing the listener locks the placed piece so it can't
                                        // be picked up again.
                                        viewToMove.setOnTouchListener(null);
                                        viewToMove.startAnimation(AnimationPazzle.getScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, 500));

                                    }
                                }

                            // touchFlag is still set only if no slot matched, so the piece keeps
                            // following the finger.
                            if (touchFlag) {
                                DisplayConfiguration.move(viewToMove, event, offset_x, offset_y);
                            } else {

                                // isGame stays false only when every slot reports done; that ends
                                // the round.
                                boolean isGame = false;
                                for (Piece s : transparentWord)
                                    if (!s.isDone())
                                        isGame = true;
                                if (isGame == false) {
                                    nextGame();
                                    Log.d("GAME!!!", "GAME OVER");
                                }
                            }
                            Log.d("Event", "Move  x " + event.getX() + ", y" + event.getY());
                        }
                    }
                }
                return true;
            }
        });

        // Plays the word's name once when the screen opens.
        mediaControl.playSound(PazzleWords.soundsOfWords[wordIndex]);

    }

    /**
     * Writes the chosen index into wordIndex as well as returning it. It picks from the range of
     * picturesOfWords but checks the length in words, so both arrays must line up and at least one
     * word must fit maxWordLength.
     */
    private int rendomWordForActivity() {
        // always draws at least once, repeats while the word is too long
        do {
            wordIndex = new Random().nextInt(PazzleWords.picturesOfWords.length);
        } while (maxWordLength < PazzleWords.words[wordIndex].length());
        return wordIndex;
    }

    /**
     * Adds each piece to the layout at its stored coordinates and scales it to 67 by 67 units.
     */
    private void setLettersOnFild(Piece[] letters) {
        for (Piece strip : letters) {
            pazzleLayout.addView(strip.getImage());
            DisplayConfiguration.setPosition(strip.getImage(), strip.getPositionX(), strip.getPositionY(), 0, 0);
            DisplayConfiguration.setSizeViewScale(strip.getImage(), 67, 67);
        }
    }

    /**
     * Removing and re-adding the view makes it the last child, so it is drawn above all other
     * pieces while dragged.
     */
    private void setLettersUP(View view) {
        pazzleLayout.removeView(view);
        pazzleLayout.addView(view);
    }

    private void setImage() {
        // For example, with scaleX and scaleY of 1.5 the image is 600 by 600 pixels and sits 75
        // pixels from the top.
        DisplayConfiguration.setSizeView(pazzleImage, (int) (400 * DisplayConfiguration.scaleX), (int) (400 * DisplayConfiguration.scaleY));
        DisplayConfiguration.setPosition(pazzleImage, 0, (int) (50 * DisplayConfiguration.scaleY), 0, 0);
    }


    /**
     * Pieces already marked done are skipped, so they can't be dragged again.
     */
    private void setOnTouchListener(Piece[] letters) {
        for (Piece letter : letters)
            if (!letter.isDone())
                letter.getImage().setOnTouchListener(this);
    }


    /**
     * Only ACTION_DOWN is handled here. It stores the touch point inside the piece as the drag
     * offset and records the view for the root listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.d("Event", "down");
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                offset_x = (int) motionEvent.getX();
                offset_y = (int) motionEvent.getY();
                viewToMove = view;
                touchFlag = true;
                Log.d("Event", "down");
                setLettersUP(view);
                // lettersSounds is filled in word order, so the view id again serves as the index.
                soundControl.playSound(lettersSounds[getId(view)]);
                break;
            }
        }

        return false;
    }

    /**
     * Returns the view id as an int, or -1 if the conversion throws NumberFormatException.
     */
    private int getId(View view) {
        try {
            return Integer.valueOf(view.getId());
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    /**
     * About half the time it shows the rating dialog; otherwise it closes the activity.
     */
    public void goToHome(View view) {

        boolean showRating = new Random().nextBoolean();
        if (showRating) {
            AlertDialogMessanger.showRatingDialog(this, getWindow(), this);

        } else {
            finish();
        }
    }

    /**
     * Builds a new array on every call, so entry i always holds the sound loaded for word[i].
     */
    private void setupSounds() {
        lettersSounds = new Integer[word.length];
        for (int i = 0; i < word.length; i++)
            lettersSounds[i] = soundControl.loadSound(Letters.LettersSound[word[i].getLetter()]);
    }

    /**
     * Rebuilds the round in the same order as onCreate. The old views are removed first, then the
     * word, picture, background, pieces, sounds and resources are set up again.
     */
    public void clickNextGame(View view) {
        //remove old letters
        for (int i = 0; transparentWord.length > i; i++) {
            // Both arrays are read at the same index, so word needs at least as many pieces as
            // transparentWord.
            pazzleLayout.removeView(transparentWord[i].getImage());
            pazzleLayout.removeView(word[i].getImage());

        }
        // Passing null always leads to a random word.
        setupNextWord(null);
        //set new picture
        pazzleImage.setImageResource(picture);
        // The picture stops replaying the word until the new round is finished. The flag is reset
        // so that playWorsSound attaches a listener again.
        pazzleImage.setOnTouchListener(null);
        isPazzleImageHasListener = false;

        nextPazzle.clearAnimation();
        nextPazzle.setVisibility(View.GONE);
        setImage();

        //set new backgroung
        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        backgroundDrawable.setRandomBackground(WordPazzleActivity.this, pazzleLayout, PazzleFild.BackgroundPath);

        //set new letters
        transparentWord = drawableAplication.createTransparentWordToPieces(PazzleFild.LettersTransparentPath, namePicture);
        word = drawableAplication.createWordToPieces(PazzleFild.LettersPath, namePicture);
        setLettersOnFild(transparentWord);
        setLettersOnFild(word);
        setOnTouchListener(word);
        setupSounds();

        configurations();
        mediaControl.playSound(PazzleWords.soundsOfWords[wordIndex]);
    }

    /**
     * Uses the same selection rule as onCreate and updates picture and namePicture to match the
     * new index.
     */
    private void setupNextWord(Bundle b) {
        if (b != null) {
            wordIndex = PazzleWords.words[b.getInt("wordIndex")].length() > maxWordLength ? rendomWordForActivity() : b.getInt("wordIndex");
        } else {
            wordIndex = rendomWordForActivity();
        }
        picture = PazzleWords.picturesOfWords[wordIndex];
        namePicture = PazzleWords.words[wordIndex].toLowerCase();
    }

    private void nextGame() {
        countGames++;
        // The counter goes back to 0 after the third finished round, unless isShows is set.
        if (!isShows && countGames > 2)
            countGames = 0;
        BalloonsWord.setupBalls(pazzleLayout, ballonsView, ballonSound, soundControl);
        soundControl.playSound(aplauzSound);
        // The timer runs 4500 ms with ticks every 1000 ms. Ticks do nothing, so the next button
        // appears 4.5 s after the applause starts.
        timer = new CountDownTimer(4500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                playWorsSound();
                nextPazzle.setVisibility(View.VISIBLE);
                nextPazzle.startAnimation(nextButtonAnimation);
            }
        }.start();
    }

    /**
     * Runs at the start of every round, so the button, animations, sounds and balloon images are
     * loaded again each time.
     */
    private void configurations() {
        //next game button
        nextPazzle = findViewById(R.id.button_pazzle_next);
        DisplayConfiguration.setPositionScale(nextPazzle, 210, 600, 0, 0);

        //load animation
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale_letter);
        nextButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.flying_up_down);

        //load sound
        ballonSound = soundControl.loadSound(R.raw.baloon);
        clickSound = soundControl.loadSound(R.raw.isplace);
        aplauzSound = soundControl.loadSound(R.raw.aplauz);
        wordSound = soundControl.loadSound(PazzleWords.soundsOfWords[wordIndex]);
        //balls

        try {
            // Loads 17 images from "balls". If that throws, ballonsView keeps its previous value,
            // which is null in the first round.
            ballonsView = BalloonsWord.getImageViews(this, "balls", 17);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays the word and scales the picture. It also makes the picture replay both on touch,
     * adding that listener only once per round thanks to the flag.
     */
    private void playWorsSound() {
        soundControl.playSound(wordSound);
        pazzleImage.startAnimation(animScale);
        if (!isPazzleImageHasListener)
            pazzleImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            playWorsSound();
                            break;
                        }
                    }
                    return true;
                }
            });
        isPazzleImageHasListener = true;
    }

    @Override
    public void onPause() {
        // The ad view is null-checked in pause, resume and destroy.
        if (adView != null) {
            adView.pause();
        }
        mediaControl.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        mediaControl.startBacgroundMusic();
    }

    /**
     * Cancelling the timer stops its onFinish from touching views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        mediaControl.close();
        soundControl.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
