/*
 * Holds the asset folder names and the layout coordinates for the puzzle in unscaled pixels: a 4 x
 * 3 grid of shuffle cells and two row patterns for the letter targets.
 */
package com.selrivio.wordpuzzlegame;

import java.util.Arrays;
import java.util.Random;

public class PazzleFild {

    public static final String BackgroundPath = "pazzle/bg";
    public static final String LettersPath = "pazzle/letters";
    public static final String LettersTransparentPath = "pazzle/letterstransparent";
    public static final String MenuPath = "pazzle/menu";

    public static final int[] PositionsForShuffleX = {40, 154, 268, 382};
    public static final int[] PositionsForShuffleY = {510, 590, 665};



    /**
     * Slots are 67 apart, and the six-slot row is shifted by 34 so that both rows centre on about
     * 206.
     */
    private static int[] positionsX7 = {5, 72, 139, 206, 273, 340, 407};
    private static int[] positionsX6 = {39, 106, 173, 240, 307, 374};



    public static int getPositionsForShuffleX()
    {
        Random r = new Random();
        int index = r.nextInt(PositionsForShuffleX.length);

        return PositionsForShuffleX[index];
    }

    public static int getPositionsForShuffleY()
    {
        Random r = new Random();
        int index = r.nextInt(PositionsForShuffleY.length);

        return PositionsForShuffleY[index];
    }

    public static int[] getPositions(String word)
    {
        // Picks a centred run of slots: three letters take positionsX7[2..4] = 139, 206, 273.
        // Lengths 6 and 7 return the shared arrays themselves, so callers must not modify them.
        switch (word.length()) {
            case 3:
                return Arrays.copyOfRange(positionsX7, 2, 5);
            case 4:
                return Arrays.copyOfRange(positionsX6, 1, 5);
            case 5:
                return Arrays.copyOfRange(positionsX7, 1, 6);
            case 6:
                return positionsX6;
            case 7:
                return positionsX7;
        }
        return positionsX7;
    }

    public static void setWordToPazzle()
    {

    }
}
