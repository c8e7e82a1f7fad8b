/*
 * Couples a letter's ImageView with its letter index, an id and a target position.
 * MovePiece.checkPosition compares touches against that position and sets the done flag, which
 * starts false.
 */
package com.selrivio.wordpuzzlegame;

import android.widget.ImageView;

public class Piece {

    private ImageView image;
    private boolean isDone = false;
    private int positionX;
    private int positionY;
    private int id;
    private int letter;

    public Piece(ImageView _image, int _x, int _y, int _letter, int _id) {
        image = _image;
        // The view id comes from _id, so the negative target ids from
        // createTransparentWordToPieces become negative view ids.
        image.setId(_id);
        positionX = _x;
        positionY = _y;
        letter = _letter;
        id = _id;
    }

    public int getId() {
        return id;
    }

    public ImageView getImage() {
        return image;
    }

    public boolean isDone()
    {
        return this.isDone;
    }

    public void setDone(boolean isDone)
    {
        this.isDone = isDone;
    }

    public int getPositionX() { return this.positionX; }
    public int getPositionY() { return this.positionY; }
    public int getLetter() { return this.letter; }

    public void setPositionX(int x) {
        this.positionX = x;
    }
    public void setPositionY(int y) {
        this.positionY = y;
    }
}
