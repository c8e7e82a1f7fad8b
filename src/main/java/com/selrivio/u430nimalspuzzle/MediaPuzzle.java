/*
 * Controls game audio with static on/off flags for background music and effects and one static
 * SoundAdapter shared by every instance, built on first construction from the three asset paths in
 * files. Effects are SoundPool sample ids played only while isPlayedAnimation is true.
 * controlBackgrounMisic creates the background player on demand, then starts or pauses it by the
 * flag.
 */
package com.selrivio.u430nimalspuzzle;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPuzzle {

    private Context context;
    private static MediaPlayer mPlayerBG;
    private MediaPlayer mPlayer;
    private static boolean isPlayedBG = true;
    private static boolean isPlayedAnimation = true;

    String[] files = {
            "sounds/elements_break.mp3", //0
            "sounds/krik.mp3", //1
            "sounds/aplause.mp3" //2
    };
    /**
     * Static so the assets load into the pool once, not per instance.
     */
    private static SoundAdapter sound;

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



    public MediaPuzzle(Context c) {
        context = c;
        if(sound == null)
        sound = new SoundAdapter(files, c);

    }

    /**
     * Needs mPlayerBG to exist; startBackgroundMedia creates it before calling this.
     */
    public void startBacgroundMusic() {
        if (isPlayedBG)
            mPlayerBG.start();
        else mPlayerBG.pause();
    }

    public void pauseBacgroundMedia() {
        if (mPlayerBG != null)
            mPlayerBG.pause();
    }


    private void startBackgroundMedia() {
        if (mPlayerBG == null) {
            mPlayerBG = new MediaPlayer();
            mPlayerBG.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayerBG.setVolume(0.1f, 0.1f);
            mPlayerBG.setLooping(true);
        }
        startBacgroundMusic();
    }

    /**
     * With effects off, autoPause halts every stream in the shared pool.
     */
    public void playEffect() {
        if(isPlayedAnimation) sound.playSound(1);
        else sound.stopSound();
    }

    public void controlBackgrounMisic(boolean isPlay) {
        isPlayedBG = isPlay;
        startBackgroundMedia();
    }

    /**
     * Switching effects off also pauses playing streams, and switching them on plays sample 1,
     * both through playEffect.
     */
    public void controlPlayEffect(boolean isPlay) {
        isPlayedAnimation = isPlay;
        playEffect();
    }

    public void pause() {
        pauseBacgroundMedia();
        if (mPlayer != null)
            mPlayer.pause();
    }



    public void close() {
        if (mPlayer != null)
            mPlayer.release();
    }

    public void playBeep(int soundId) {
        // soundId is a SoundPool sample id. Nothing plays while effects are off.
        if(isPlayedAnimation) sound.playSound(soundId);
    }
}
