/*
 * Exposes ImagesAdapter's word names, pictures and sounds under puzzle names, sharing the same
 * arrays.
 */
package com.selrivio.wordpuzzlegame;

import com.selrivio.ImagesAdapter;

public class PazzleWords {
    public static String[] words = ImagesAdapter.namePics;
    public static Integer[] picturesOfWords = ImagesAdapter.Img;
    public static Integer[] soundsOfWords = ImagesAdapter.soundPic;
}
