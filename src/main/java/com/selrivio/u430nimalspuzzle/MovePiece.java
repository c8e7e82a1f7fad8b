/*
 * Places a piece's image view, or any view, through its margins and tests whether a drop point
 * lands on a piece's puzzle target. Both setPosition forms need MarginLayoutParams on the view.
 * checkPosition compares the touch point minus the grab offset with the piece's already scaled
 * target coordinates.
 */
package com.selrivio.u430nimalspuzzle;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MovePiece {

    public static void setPosition(Piece piece, int x0, int y0, int x1, int y1) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) piece.getImageView().getLayoutParams();

        marginParams.setMargins(x0, y0, x1, y1);
        piece.getImageView().setLayoutParams(marginParams);
    }

    public static void setPosition(View v, int x0, int y0, int x1, int y1) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        marginParams.setMargins(x0, y0, x1, y1);
        v.setLayoutParams(marginParams);
    }

    // Returns false when the piece is dropped within 20 px of its place on the puzzle.
    public static boolean checkPosition(Piece piece, MotionEvent event,
                            int offset_x, int offset_y) {
        // Top-left of the piece as dropped. With target (300, 200), touch (330, 215) and offset
        // (25, 10), x0 = 305 and y0 = 205, both within 20, so it matches; a gap of exactly 20
        // fails, as the bounds are strict.
        int x0 = (int) event.getX() - offset_x;
        int y0 = (int) event.getY() - offset_y;
        Log.d("checkPosition", "begin");
        if(piece.getPositionOnPazzleX() < x0 +20 && piece.getPositionOnPazzleX() > x0-20) {
            if (piece.getPositionOnPazzleY() < y0 + 20 && piece.getPositionOnPazzleY() > y0 - 20) {
                    // A match also sets isInteractive to false.
                    piece.isInteractive = false;
                    Log.d("checkPosition", "false");
                return false;
            }
        }
        Log.d("checkPosition", "true");
        return true;
    }

}
