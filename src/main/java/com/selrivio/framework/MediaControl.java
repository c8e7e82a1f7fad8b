/*
 * Plays game audio through Android MediaPlayer: one looping background track in a static player
 * shared by all instances, and one effect player per instance that each play call releases and
 * recreates from a raw resource id. The constructor sets up the background track and starts or
 * pauses it by the static isPlayedBG flag, which controlBackgrounMisic changes. playSoundsList
 * chains ids through completion listeners, and pause stops both players.
 */
package com.selrivio.framework;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.selrivio.R;

import java.util.ArrayList;

public class MediaControl {

    private Context context;
    /**
     * Static, so it is built once and reused by later instances.
     */
    private static MediaPlayer mPlayerBG;
    private MediaPlayer mPlayer;
    /**
     * Shared by every instance; startBacgroundMusic reads it to choose start or pause.
     */
    private static boolean isPlayedBG = true;
    private static boolean isPlayedAnimation = true;

    String[] files = {
            "sounds/elements_break.mp3", //0
            "sounds/boom.mp3", //1
            "sounds/aplause.mp3" //2
    };

    public static boolean isPlayedBG() {
        return isPlayedBG;
    }

    public static void setPlayedBG(boolean playedBG) {
        isPlayedBG = playedBG;
    }

    public static boolean isPlayedAnimation() {
        return isPlayedAnimation;
    }

    public static void setPlayedAnimation(boolean playedAnimation) {
        isPlayedAnimation = playedAnimation;
    }

    private MediaPlayer mediaPlayer;



    /**
     * The effect player must exist before the first play call, since each play call releases the
     * current one first.
     */
    public MediaControl(Context c) {
        context = c;
        startBackgroundMedia();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public MediaPlayer playSound(int file) {
        // file is a raw resource id. Each call releases mPlayer and replaces it with a new player,
        // and close() releases the latest one.
        mPlayer.release();
        mPlayer = MediaPlayer.create(context, file);
        mPlayer.start();
        return mPlayer;
    }
    public MediaPlayer playSoundWithStopBefore(int file) {
        // Releases the current player before mPlayer is replaced.
        mPlayer.release();
        mPlayer = MediaPlayer.create(context, file);
        mPlayer.start();
        return mPlayer;
    }

    /**
     * Consumes the caller's list: the head plays and is removed, and its completion listener
     * recurses on the rest. For [a, b], a plays, then b on completion, then the empty list stops
     * the chain; a null head also stops it.
     */
    public void playSoundsList(final ArrayList<Integer> list) {
        if (list.size() != 0 && list.get(0) != null) {
            playSoundWithStopBefore(list.get(0));
            list.remove(0);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mP) {
                    playSoundsList(list);
                }
            });
        }
    }

    public void startBacgroundMusic() {
        if (isPlayedBG)
            mPlayerBG.start();
        else mPlayerBG.pause();
    }

    public void pauseBacgroundMedia() {
        if (mPlayerBG != null)
            mPlayerBG.pause();
    }


    /**
     * The track is built only while the static player is null, at a tenth of full volume and
     * looping, then the current flag is applied.
     */
    private void startBackgroundMedia() {
        if (mPlayerBG == null) {
            mPlayerBG = new MediaPlayer();
            mPlayerBG.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayerBG.release();
            mPlayerBG = MediaPlayer.create(context, R.raw.bg_sound);
            mPlayerBG.setVolume(0.1f, 0.1f);
            mPlayerBG.setLooping(true);
        }
        startBacgroundMusic();
    }

    public void controlBackgrounMisic(boolean isPlay) {
        isPlayedBG = isPlay;
        startBacgroundMusic();
    }
    public void controlPlayEffect(boolean isPlay) {
        isPlayedAnimation = isPlay;
    }

    public void pause() {
        pauseBacgroundMedia();
        if (mPlayer != null)
            mPlayer.pause();
    }


    public void close() {
        mPlayer.release();
    }
}
