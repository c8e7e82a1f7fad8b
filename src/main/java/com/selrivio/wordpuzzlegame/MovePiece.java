/*
 * Positions views through their margins and decides whether a touch has landed close enough to a
 * piece's stored target to count as placed, marking the piece done when it has.
 */
package com.selrivio.wordpuzzlegame;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selrivio.framework.DisplayConfiguration;

public class MovePiece {

    public static void setPosition (Piece piece, int left, int top, int right, int bottom){
        // The cast assumes the view's parent uses margin-based layout params; any other params
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)piece.getImage().getLayoutParams();
        margin.setMargins(left, top, right, bottom);
        piece.getImage().setLayoutParams(margin);
    }

    public static void setPosition (View view, int left, int top, int right, int bottom){
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        margin.setMargins(left, top, right, bottom);
        view.setLayoutParams(margin);
    }

    public static boolean checkPosition (Piece piece, MotionEvent event, int w_px, int h_px) {
        boolean isDone = false;


        int x = (int) event.getX() - w_px;
        int y = (int) event.getY() - h_px;
        Log.d("checkPosition", "begin");

        // Both axes must be strictly inside the border: with a border of 30 and a target x of 100,
        // an adjusted touch x from 71 to 129 passes, while 70 or 130 fails.
        if ( (piece.getPositionX() < x+DisplayConfiguration.borderForCheckPosition && piece.getPositionX() > x-DisplayConfiguration.borderForCheckPosition) && (piece.getPositionY() < y+DisplayConfiguration.borderForCheckPosition && piece.getPositionY() > y-DisplayConfiguration.borderForCheckPosition) ) {
            piece.setDone(true);
            isDone = true;
            Log.d("checkPosition", "false");
        }else{
            Log.d("checkPosition", "true");
            isDone = false;
        }

        return isDone;
    }
}
