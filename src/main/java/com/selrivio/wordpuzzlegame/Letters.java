package com.selrivio.wordpuzzlegame;

import com.selrivio.ImagesAdapter;

import java.util.Arrays;

public class Letters {
    /**
     * The letters' sounds, by the index that getLetterIndex gives.
     */
    public static Integer[] LettersSound = ImagesAdapter.soundLetter;

    /**
     * A lowercase letter's place in the alphabet, а = 0 to я = 32, which also names its images;
     * -1 for anything else.
     */
    public static int getLetterIndex(String letter) {
        return Arrays.asList(ImagesAdapter.abc).indexOf(letter.toUpperCase());
    }
}
