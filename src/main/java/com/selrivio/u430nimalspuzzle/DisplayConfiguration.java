/*
 * Keeps the screen size and a scale factor in static fields that other classes read to turn values
 * from an 800-wide design into pixels. setDisplayMetrics must run before any scaled helper or new
 * Piece reads the scale; until then the scale is 1 and the size 800x480. The helpers set view
 * sizes or margin positions, raw or multiplied by the scale, and move drags a view with a touch
 * point inside the stored screen size.
 */
package com.selrivio.u430nimalspuzzle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DisplayConfiguration {

    /**
     * Design size the layout values are written for; only xWidth enters the scale.
     */
    public static int xWidth = 800;
    public static int xHeight = 480;

    public static int width = 800;
    public static int height = 480;

    public static float scaleX = 1f;
    public static float scaleY = 1f;

    public DisplayConfiguration() {
    }

    public DisplayConfiguration(Context context) {
        setDisplayMetrics(context);
    }

    /**
     * Stores the longer side as width, so the result is landscape in either orientation. A
     * portrait 1080x1920 reading gives width 1920, height 1080 and scale 1920/800 = 2.4. A zero
     * width keeps the previous size.
     */
    public void setDisplayMetrics(Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();


        if (displayMetrics.widthPixels > 0) {
            if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                width = displayMetrics.heightPixels;
                height = displayMetrics.widthPixels;
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        }
        Log.d("SiZE", width + "x" + height);
        scaleX = (float) width / xWidth;
        // Y uses the X factor so shapes keep their aspect ratio; on 1920x1080, y values scale by
        // 2.4, not 1080/480 = 2.25.
        scaleY = scaleX;
    }

    public static void setSizeView(View v, int size) {
        v.getLayoutParams().height = size;
        v.getLayoutParams().width = size;
    }

    public static void setSizeView(View v, int width, int height) {
        v.getLayoutParams().height = height;
        v.getLayoutParams().width = width;
    }

    public static void setSizeViewScale(View v, int width, int height) {
        v.getLayoutParams().height = (int)(height * scaleY);
        v.getLayoutParams().width = (int)(width * scaleX);
    }

    public static void setPosition(View v, int x0, int y0, int x1, int y1) {
        // The cast needs the parent to supply MarginLayoutParams; other params throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        marginParams.setMargins(x0, y0, x1, y1);
        v.setLayoutParams(marginParams);
    }
    public static void setPositionScale(View v, int x0, int y0, int x1, int y1) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        marginParams.setMargins((int)(x0 * scaleX), (int)(y0 * scaleY), (int)(x1 * scaleX), (int)(y1 * scaleY));
        v.setLayoutParams(marginParams);
    }

    public static void setSizePieceScale(Piece piece) {
        piece.getImageView().getLayoutParams().height = (int)(piece.getHeight()* scaleY);
        piece.getImageView().getLayoutParams().width = (int)(piece.getWidth()* scaleX);
    }

    /**
     * True places the piece at its puzzle target, false at its board start; both were scaled when
     * the Piece was built, so no scaling happens here.
     */
    public static void setPosition(Piece piece, boolean isPosition) {
        if(isPosition)
            setPosition(piece.getImageView(), (int)piece.getPositionOnPazzleX(),
                    (int) piece.getPositionOnPazzleY(), 0, 0);
        else setPosition(piece.getImageView(), (int)piece.getPositionOnBoardX(),
                (int) piece.getPositionOnBoardY(), 0, 0);
    }

    // Moves the view with the touch point, keeping it inside the screen.
    public static void move(View v, MotionEvent event,
                            int offset_x, int offset_y) {
        // Left margin follows the touch minus the grab offset, clamped between 0 and width minus
        // view width. With width 800, view 100, touch x 750 and offset 10, 840 is not below 800,
        // so x0 = 700.
        int x0;
        if(event.getX() + v.getWidth() - offset_x < DisplayConfiguration.width )
        x0 = event.getX() -offset_x > 0 ? (int) event.getX() - offset_x: 0;
        else x0 = DisplayConfiguration.width - v.getWidth();

        int x1=0;

        int y0;
        if(event.getY() + v.getHeight() - offset_y < DisplayConfiguration.height )
            y0 = event.getY() - offset_y > 0 ? (int) event.getY() - offset_y: 0;
        else y0 = DisplayConfiguration.height - v.getHeight();
        int y1=0;

        // Right and bottom margins jump to the full screen size once the view reaches that edge,
        // otherwise they stay 0.
        x1 = (int) event.getX() + v.getWidth() + 1 <  DisplayConfiguration.width ? 0 : DisplayConfiguration.width;
        y1 = (int) event.getY() + v.getHeight() + 1 <  DisplayConfiguration.height ? 0 : DisplayConfiguration.height;
        setPosition(v, x0, y0, x1, y1);
    }

}
