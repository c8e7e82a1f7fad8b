/*
 * Wraps a SoundPool that plays short samples on the music stream, loaded from asset paths or raw
 * resource ids. The constructor builds the pool with the given stream limit and keeps that limit
 * so playSound can rebuild the pool after onDestroy released it and set it to null. The load
 * methods return the pool's sample id, or -1 when an asset can't be opened. autoPause and
 * autoResume act on every active stream and need a live pool.
 */
package com.selrivio.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

public class SoundControl {

    private SoundPool mSoundPool;

    private Context context;
    /**
     * Kept so a rebuilt pool gets the same stream limit.
     */
    private int _maxStreams;

    public SoundControl(Context context, int maxStreams) {
        this.context = context;
        _maxStreams = maxStreams;
        onCreate(maxStreams);
    }

    private void onCreate(int maxStreams) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            createOldSoundPool(maxStreams);
        } else {
            createOldSoundPool(maxStreams);
        }
    }

    private void createOldSoundPool(int maxStreams){
        mSoundPool = new SoundPool(
                maxStreams,
                AudioManager.STREAM_MUSIC,
                0
        );
    }
    /**
     * Tags the pool as game sonification; it does not pass _maxStreams, so the builder's default
     * stream limit applies.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool(){
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attr)
                .build();
    }

    /**
     * Only positive ids play, at full volume on both channels, priority 0, no loop and normal
     * rate, and the pool's stream id is returned. Ids of 0 or below give -1, and the rebuild path
     * also returns -1.
     */
    public int playSound(int pondID) {

        if (pondID > 0) {
            if (mSoundPool != null) {
                return mSoundPool.play(pondID, 1, 1, 0, 0, 1);
            }
            else{
                onCreate(_maxStreams);
                playSound(pondID);
            }
        }
        return -1;
    }

    public int loadSound(String file) {
        AssetFileDescriptor afd = null;
        try {
            afd = context.getAssets().openFd(file);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // The pool keeps its own copy of the descriptor, so afd is closed here.
        int id = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return id;
    }
    public int loadSound(int resID) {
        return mSoundPool.load(context, resID,1);
    }

    public void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        // A null field is what lets playSound notice the released pool and rebuild it.
        mSoundPool = null;
    }

    public void autoPause(){
        mSoundPool.autoPause();
    }
    public void autoResume(){
        mSoundPool.autoResume();
    }
}
