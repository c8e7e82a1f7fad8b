/*
 * Holds one alphabet card: resource ids for the picture, the picture's sound, the letter's sound
 * and the letter image, plus the picture's name and a flag saying which face the next tap shows.
 */
package com.selrivio;

public class LetterCard {
    private int img;
    private int soundPic;
    private int soundLetter;
    private int letter;
    private String namePic;

    /**
     * Starts false, so MainActivity's first tap on a card shows the letter, and each later tap
     * flips it.
     */
    private boolean isShowLetter = false;

    public LetterCard(int img, int soundPic, int soundLetter, int letter, String namePic) {
        this.img = img;
        this.soundPic = soundPic;
        this.soundLetter = soundLetter;
        this.letter = letter;
        this.namePic = namePic;
    }

    public String getNamePic() {
        return namePic;
    }

    public int getLetter() {
        return this.letter;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean isShowLetter) {
        this.isShowLetter = isShowLetter;
    }

    public int getImg() {
        return this.img;
    }

    public int getSoundPic() {
        return this.soundPic;
    }

    public int getSoundLetter() {
        return this.soundLetter;
    }
}
