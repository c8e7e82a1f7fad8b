/*
 * Runs a repeating pick-the-letter game over a set of image views. start() deals distinct random
 * cards from the CardsInfo tables, one per view, picks one as the target, shows its name picture
 * and title, and plays a prompt plus the target's sound. A tap detaches all listeners. A match
 * plays praise and the card sound, reveals the animated picture and deals a new round when that
 * sound ends. A miss plays a retry sound and reattaches the listeners when it ends. The cards list
 * and correctCard index are shared by these steps and replaced on each start().
 */
package com.selrivio.charsgame;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.framework.MediaControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class GameGuess {
    /**
     * Index into cards of the target card, in the range 0 to cards.size() - 1.
     */
    private int correctCard;
    /**
     * Holds exactly one card per view in cardsView, in the same order, so index i maps card to
     * view.
     */
    private ArrayList<CardChars> cards = new ArrayList<>();
    String firstPartTite = "Найди букву: ";
    /**
     * Reused queue of raw sound ids; the playback methods remove entries from it as they play.
     */
    private ArrayList<Integer> soundsList = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SoundPool soundPool;
    private ImageView pictures;
    private MediaPlayer mPlayer;

    private Animation scale;
    private MediaControl mediaControl;
    ArrayList<ImageView> cardsView;
    TextView titleName;
    ImageView answer;

    public GameGuess(ArrayList<ImageView> cards, ImageView picturesForPlay, ImageView picturesAnswer, TextView titleForName) {
        cardsView = cards;
        titleName = titleForName;
        pictures = picturesForPlay;
        answer = picturesAnswer;
        mediaControl = new MediaControl(pictures.getContext());
        start();
        scale = AnimationUtils.loadAnimation(picturesForPlay.getContext(), R.anim.scale_abc);
    }

    public void start() {
        setUpCards();
        // Relies on cards having at least cardsView.size() entries, which setUpCards guarantees.
        for (int i = 0; i < cardsView.size(); i++) {
            cardsView.get(i).setImageResource(cards.get(i).getPic());
        }
        answer.setImageResource(cards.get(correctCard).getPicName());
        titleName.setText(firstPartTite + cards.get(correctCard).getName());
        setUpListenerToCards();

        mediaControl.playSoundsList(new ArrayList<Integer>(Arrays.asList(R.raw.find_char, cards.get(correctCard).getSound())));
        pictures.setVisibility(View.GONE);

    }

    private void setUpCards() {
        cards.removeAll(cards);
        // Candidate indices 0 to CardsPic.length - 1; e.g. with 10 letters and 4 views the list
        // shrinks from 10 to 6 as cards are drawn.
        ArrayList<Integer> digits = new ArrayList<>();
        for (int i = 0; i < CardsInfo.CardsPic.length; i++) {
            digits.add(i);
        }
        for (int i = 0; i < cardsView.size(); i++) {
            // Each drawn index is removed from digits, so no letter repeats within a round, and
            // CardsInfo needs at least as many letters as there are card views.
            int index = new Random().nextInt(digits.size());
            cards.add(getCardChars(digits.get(index)));
            digits.remove(index);
        }
        correctCard = getRandomCorrectCard();
    }

    public void setUpListenerToCards() {
        for (int i = 0; i < cardsView.size(); i++) {
            final int j = i;
            cardsView.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playCorrectCard(j);
                }
            });
        }
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCorrectCard();

            }
        });
    }

    private CardChars getRandomCard() {
        int index = new Random().nextInt(CardsInfo.CardsPic.length - 1);
        return getCardChars(index);
    }

    /**
     * Reads the same index from five parallel CardsInfo arrays, so those arrays must agree in
     * length and order.
     */
    private CardChars getCardChars(int index) {
        int pic = CardsInfo.CardsPic[index];
        int sound = CardsInfo.CardsSound[index];
        int soundName = CardsInfo.CardsSoundName[index];
        int picName = CardsInfo.CardsPicName[index];
        String name = CardsInfo.CardsTextName[index];
        return new CardChars(pic, sound, soundName, picName, name);
    }

    /**
     * Disable listener
     */
    private void disableButtonListener() {
        for (ImageView v : cardsView) {
            v.setOnClickListener(null);
        }
        answer.setOnClickListener(null);
    }

    /**
     * Play sound card
     *
     * @param target selected cards
     */
    private void playCorrectCard(int target) {
        // Listeners stay off while sounds play; they come back through the miss path's completion
        // callback or through the next start().
        disableButtonListener();
        if (target == correctCard) {
            // Clears leftovers: after a correct answer the queue still holds the card sound, which
            // the completion callback reads but does not remove.
            soundsList.removeAll(soundsList);
            soundsList.add(R.raw.great_01);
            soundsList.add(cards.get(target).getSound());
            pictures.setImageResource(cards.get(target).getPic());
            playSoundsListAndShowPicture(soundsList);
        } else {
            soundsList.removeAll(soundsList);
            soundsList.add(R.raw.one_more_03);
            playSoundsListAndReplayCorrectSound(soundsList);
        }


    }

    public void playSoundsListAndShowPicture(final ArrayList<Integer> sounds) {
        // Plays the first id, removes it, and on completion plays whatever is then at index 0, so
        // the list needs two entries.
        if (sounds.size() != 0 && sounds.get(0) != null) {
            mPlayer = mediaControl.playSoundWithStopBefore(sounds.get(0));
            sounds.remove(0);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer = mediaControl.playSoundWithStopBefore(sounds.get(0));
                    pictures.setVisibility(View.VISIBLE);
                    pictures.startAnimation(scale);
                    goneMediaPlayer(mediaPlayer);
                }
            });
            // Sets the image now while it is still hidden, so it is ready when the completion
            // callback makes it visible.
            pictures.setImageResource(cards.get(correctCard).getPic());
        }
    }

    public void playSoundsListAndReplayCorrectSound(final ArrayList<Integer> sounds) {
        if (sounds.size() != 0 && sounds.get(0) != null) {
            // Plays only the first queued sound; on completion it reattaches the tap listeners so
            // the player can try again.
            mPlayer = mediaControl.playSoundWithStopBefore(sounds.get(0));
            sounds.remove(0);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setUpListenerToCards();
                }
            });
            pictures.setImageResource(cards.get(correctCard).getPic());
        }
    }

    /**
     * Hide the picture and start a new round when the player finishes
     *
     * @param mediaPlayer MediaPlayer
     */
    private void goneMediaPlayer(MediaPlayer mediaPlayer) {
        // Chains onto the second sound: when it ends, the picture is hidden and start() deals a
        // fresh round.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pictures.setVisibility(View.GONE);
                start();
            }
        });
    }

    /**
     * Play correct sound
     */
    public void playCorrectCard() {
        // Plays the target's sound, then its name sound, as one list.
        mediaControl.playSoundsList(new ArrayList<Integer>(Arrays.asList(cards.get(correctCard).getSound(), cards.get(correctCard).getSoundName())));
    }

    public void pause() {
        mediaControl.pause();
    }

    public void resume() {
        mediaControl.startBacgroundMusic();
    }

    public void close() {
        mediaControl.close();
    }

    private int getRandomCorrectCard() {
        return new Random().nextInt(cards.size());
    }
}
