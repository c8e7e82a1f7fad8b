/*
 * Loads asset sound files into a SoundPool with up to three streams and plays them by sample id.
 * The constructor loads every path in order and soundList keeps the returned ids, with -1 where a
 * file could not be opened. stopSound pauses all active streams and playSound resumes them after
 * starting the requested sample.
 */
package com.selrivio.u430nimalspuzzle;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundAdapter {
    /**
     * Ids in the same order as the paths passed in.
     */
    private List<Integer> soundList = new ArrayList<>();
    private SoundPool mSoundPool = new SoundPool(3,	AudioManager.STREAM_MUSIC, 0);
    private int sound;

    AssetManager assets;

    public SoundAdapter(String[] files, Context c) {
        assets = c.getAssets();
        addSoundInPlayList(files);
    }

    private void addSoundInPlayList(String[] files) {
        for (String file : files) {
            soundList.add(loadSound(file));
        }
    }

    /**
     * Ids of 0 or below, such as the -1 of a failed load, play nothing, but resume still runs. A
     * play uses full volume, priority 1, no loop, normal rate.
     */
    public void playSound(int soundId) {
        if (soundId > 0) {
            mSoundPool.play(soundId, 1, 1, 1, 0, 1);
        }
        mSoundPool.autoResume();
    }

    private int loadSound(String fileName) {

        AssetFileDescriptor afd = null;
        try {
            afd = assets.openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("FILE: ", "Couldn't load file '" + fileName);
            return -1;
        }
        // Loading is asynchronous, so a play right after load may be silent. The pool keeps its
        // own copy of the descriptor, so afd is closed here.
        int id = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void stopSound() {
        mSoundPool.autoPause();
    }
}
