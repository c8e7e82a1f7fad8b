/*
 * Holds one puzzle piece: its ImageView, bitmap size, start position on the board and target
 * position in the puzzle. The constructor multiplies both positions by DisplayConfiguration's
 * scale, so setDisplayMetrics must run first, and builds a 750 ms move animation from the target
 * offset back to zero.
 */
package com.selrivio.u430nimalspuzzle;

import android.view.animation.Animation;
import android.widget.ImageView;

public class Piece {

    private int width;
    private int height;
    double positionOnBoardX;
    double positionOnBoardY;

    double positionOnPazzleX;
    double positionOnPazzleY;

    public boolean isInteractive = false;

    /**
     * Taken from the ImageView's id when the piece is built.
     */
    int id = 0;
    private ImageView imageView;
    public Animation animation;
    public Piece(ImageView iv, double spX, double spY, double pX, double pY, int w, int h) {
        positionOnBoardX = spX * DisplayConfiguration.scaleX;
        positionOnBoardY = spY * DisplayConfiguration.scaleY;
        positionOnPazzleX = pX * DisplayConfiguration.scaleX;
        positionOnPazzleY = pY * DisplayConfiguration.scaleY;
        imageView = iv;
        // Size stays unscaled; setSizePieceScale applies the scale when the view is sized.
        width = w;
        height = h;
        id = iv.getId();
        // Starts displaced by target minus start and ends at offset 0. With board x 100 and puzzle
        // x 400 at scale 1, fromX is 300.
        animation = AnimationPazzle.getTranslateAnimation((float)(positionOnPazzleX-positionOnBoardX), 0, (float)(positionOnPazzleY-positionOnBoardY), 0, 750);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getPositionOnBoardX() {
        return positionOnBoardX;
    }

    public double getPositionOnBoardY() {
        return positionOnBoardY;
    }

    public double getPositionOnPazzleX() {
        return positionOnPazzleX;
    }

    public double getPositionOnPazzleY() {
        return positionOnPazzleY;
    }

    public int getId() {
        return id;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
