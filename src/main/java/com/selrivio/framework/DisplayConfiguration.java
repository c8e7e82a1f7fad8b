/*
 * Keeps the screen size and scale factors in static fields shared across the app, measured against
 * a 480 by 800 portrait reference. Constructing with a Context, or calling setDisplayMetrics,
 * fills them; until then the reference size and a scale of 1 apply. The scaled setters multiply
 * reference pixels by these factors. move() positions a view under a finger within the screen
 * while keeping clear of a bottom strip.
 */
package com.selrivio.framework;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Определяем размер экрана, масштабируем по ширине и высоте
 * Движения Вью элементов если геймплей
 */

public class DisplayConfiguration {
    /**
     * Twenty reference px scaled by scaleX, e.g. 45 at scaleX 2.25.
     */
    public static int borderForCheckPosition;
    public static int height = 800;
    public static int width = 480;

    public static int xHeight = 800;
    public static int xWidth = 480;

    public static float scaleX = 1;
    public static float scaleY = 1;

    private static int bannerDontCover = 65;

    public DisplayConfiguration() {

    }

    public DisplayConfiguration(Context context) {

        setDisplayMetrics(context);
    }

    /**
     * определяем пиксели экрана и берем их как первичные (нормальные),
     * потом масштабируем
     */
    public void setDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // A zero width leaves the previous or default size in place, and the scales below are
        // still recomputed from it.
        if (displayMetrics.widthPixels > 0) {
            // Width always takes the shorter side, so the scales match the portrait reference in
            // either orientation.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {//если дисплей повернут
                width = displayMetrics.heightPixels;
                height = displayMetrics.widthPixels;
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        }
        Log.d("SiZE", "" + width + "x" + height);

        // E.g. a 1080 by 2160 screen gives scaleX 2.25 and scaleY 2.7.
        scaleX = (float) width / xWidth;//исходя из 800 на 480
        scaleY = (float) height / xHeight;//исходя из 800 на480

        Log.d("scale", "" + scaleX + "x" + scaleY);

        borderForCheckPosition = (int) (20 * scaleX);
        // Scales the 65 base px to the screen, however often this runs: 65 at scaleX 2.25 gives 146.
        bannerDontCover = (int) (65 * scaleX);
    }

    public static void setSizeView(View view, int pxPts) {
        view.getLayoutParams().height = pxPts;
        view.getLayoutParams().width = pxPts;
    }

    public static void setSizeView(View view, int width, int height) {
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    /**
     * Needs the view to already have layout params; 250 reference px at scaleX 2.25 becomes 562.
     */
    public static void setSizeViewScale(View view, int scaleWidth, int scaleHeight) {

        view.getLayoutParams().height = (int) (scaleHeight * scaleY);
        view.getLayoutParams().width = (int) (scaleWidth * scaleX);

    }

    /**
     * Для того, чтобы установить XY позицию вью элемента в макете активити
     */
    public static void setPosition(View view, int left, int top, int right, int bottom) {
        // The cast requires margin-capable layout params, such as those of a LinearLayout or
        // RelativeLayout parent.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setPositionScale(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.setMargins((int) (left * scaleX), (int) (top * scaleY), (int) (right * scaleX), (int) (bottom * scaleY));
        view.setLayoutParams(params);
    }

    /**
     * двигать элемент за пальцем, получаем постоянный и новый оффсет коориданты
     */
    public static void move(View view, MotionEvent event, int offset_x, int offset_y) {

        int x = 0, y = 0;

        // Clamps x to [0, width - view width]: with width 480, a 100 px view, a touch at 450 and
        // an offset of 20, the sum is 530, which is not under 480, so x = 380.
        if (event.getX() + view.getWidth() - offset_x < width) {
            if (event.getX() - offset_x > 0)
                x = (int) event.getX() - offset_x;
        } else {
            x = width - view.getWidth();
        }

        // Same clamp for y, but the lower limit stops bannerDontCover px above the bottom edge.
        if (event.getY() + view.getHeight() - offset_y < height - bannerDontCover) {
            if (event.getY() - offset_y > 0)
                y = (int) event.getY() - offset_y;
        } else {
            y = (height - bannerDontCover) - view.getHeight();
        }

        int m_left = view.getWidth() + (int) event.getX() + 1;
        int m_top = view.getHeight() + (int) event.getY() + 1;

        // Right and bottom margins are 0 unless the view would pass the screen edge, in which case
        // they become width or height.
        if (m_left < width) m_left = 0;
        else m_left = width;

        if (m_top < height)
            m_top = 0;
        else
            m_top = height;

        setPosition(view, x, y, m_left, m_top);
        Log.d("move", "true");
    }


}
