/*
 * Drives SpinnerActivity with real touch events on its layout, then reads back the rotation
 * animation it starts, the speed readout and the picture buttons. swipe() is the shared step: a
 * down at x 200 and an up at another x, after which the animation left on spinner_base is
 * inspected. The readout counts down through the updateSpeed task posted on speedPost, so the
 * tests advance the main looper to watch it. One test checks that destroying the activity removes
 * that pending task.
 */
package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spinner. */
@RunWith(RobolectricTestRunner.class)
public class SpinnerTest {
    /**
     * The controller is kept so a test can drive the lifecycle through pause, stop and destroy.
     */
    private ActivityController<SpinnerActivity> controller;
    private SpinnerActivity spinner;

    @Before
    public void open() {
        Host.record();
        controller = Robolectric.buildActivity(SpinnerActivity.class).setup();
        spinner = controller.get();
    }

    /** Swipes from x 200 to toX and gives the turn it starts, in degrees. */
    private float swipe(float toX) {
        View layout = spinner.findViewById(R.id.spinner_relative_layout);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        // The up event comes 100 ms later at the same y, so only the horizontal distance from 200
        // differs between swipes.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 300, 0));
        Animation turn = spinner.findViewById(R.id.spinner_base).getAnimation();
        // mToDegrees is the animation's private end angle. It must be a whole number of turns,
        // between 4 and 18 in either direction, and its sign gives the direction.
        float degrees = ReflectionHelpers.getField(turn, "mToDegrees");
        assertEquals(0, degrees % 360, 0);
        assertTrue(Math.abs(degrees) >= 4 * 360 && Math.abs(degrees) <= 18 * 360);
        return degrees;
    }

    private int speed() {
        return Integer.parseInt(((TextView) spinner.findViewById(R.id.speed)).getText().toString());
    }

    @Test
    public void aSwipeSpinsWholeTurnsWithItsSoundAndSpeed() {
        // Every value the speed text takes is recorded, so the whole countdown can be checked
        // afterwards.
        List<Integer> readout = new ArrayList<>();
        ((TextView) spinner.findViewById(R.id.speed)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                readout.add(Integer.parseInt(s.toString()));
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Ending left of the start (200 to 50) spins positive, while ending right of it (200 to
        // 350) spins negative.
        assertTrue(swipe(50) > 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Host.raw(R.raw.spinner_rotate), Host.last());
        // The readout must end at 0 after more than 20 updates. Every step but the last drops by
        // exactly 2, and the last may drop by less to reach 0, for example 7, 5, 3, 1, 0.
        assertEquals(0, (int) readout.get(readout.size() - 1));
        assertTrue(readout.size() > 20);
        for (int i = 1; i < readout.size() - 1; i++) {
            assertEquals(readout.get(i - 1) - 2, (int) readout.get(i));
            assertTrue(readout.get(i) >= 0);
        }

        assertTrue(swipe(350) < 0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, speed());
    }

    @Test
    public void closingTheScreenMidSpinStopsTheReadout() {
        swipe(50);
        // Tasks run one at a time until the readout first shows a nonzero speed, so the destroy
        // happens while updates are still scheduled.
        while (speed() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        controller.pause().stop().destroy();
        // Destroying the activity must remove the pending updateSpeed callback; otherwise it would
        // keep writing to a dead screen.
        assertFalse(spinner.speedPost.hasCallbacks(spinner.updateSpeed));
    }

    @Test
    public void aTapSpinsLikeARightSwipeAndTheButtonsChangeThePicture() {
        // A swipe with no horizontal travel always spins negative, like a right swipe. Thirty
        // tries cover the varying turn counts.
        for (int i = 0; i < 30; i++) {
            assertTrue(swipe(200) < 0);
        }
        ImageView picture = spinner.findViewById(R.id.spinner_base);
        // The click handlers are called directly with a null view.
        spinner.nextSpinner(null);
        assertEquals(R.drawable.base, shadowOf(picture.getDrawable()).getCreatedFromResId());
        spinner.nextSpinner2(null);
        assertEquals(R.drawable.unnamed, shadowOf(picture.getDrawable()).getCreatedFromResId());
        spinner.nextSpinnerRandom(null);
        int shown = shadowOf(picture.getDrawable()).getCreatedFromResId();
        // The random choice must be one of the ids in spinners.
        assertTrue(Arrays.stream(spinner.spinners).anyMatch(id -> id == shown));
    }
}
