/*
 * Immutable value holder for one letter card: a picture resource, a sound resource, a name-sound
 * resource, a name-picture resource and display text, all set once in the constructor and read
 * through getters.
 */
package com.selrivio.charsgame;

public class CardChars {
    private int pic;
    private int sound;
    private int soundName;
    private int picName;
    private String name;

    public CardChars(int pic, int sound, int soundName, int picName, String name) {
        this.pic = pic;
        this.sound = sound;
        this.soundName = soundName;
        this.picName = picName;
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public int getPicName() {
        return picName;
    }

    public int getSoundName() {
        return soundName;
    }

    public int getSound() {
        return sound;
    }
}
