package com.selrivio.charsgame;

import com.selrivio.ImagesAdapter;

public class CardsInfo {
    /**
     * All five are read with the same index, so they must stay in step.
     */
    public static Integer[] CardsPic = ImagesAdapter.letterImg;
    public static Integer[] CardsSound = ImagesAdapter.soundLetter;
    public static Integer[] CardsSoundName = ImagesAdapter.soundPic;
    public static Integer[] CardsPicName = ImagesAdapter.Img;
    public static String[] CardsTextName = ImagesAdapter.abc;
}
