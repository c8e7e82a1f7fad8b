/*
 * Exercises framework helpers against a GameMenuActivity that Robolectric builds fresh before each
 * test: the info dialogs, the check that picks between launching another app and opening its store
 * page, the fish and ball animations, the menu word built from letter pieces, and the two sound
 * classes. Posted work and animations only run when the tests idle the main looper by hand, so
 * each check comes after such an idle. Some checks read private fields by name through
 * ReflectionHelpers, so renaming a field such as mSoundPool breaks them.
 */
package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selrivio.framework.AlertDialogMessanger;
import com.selrivio.framework.Balloons;
import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.SoundControl;
import com.selrivio.u430nimalspuzzle.MediaPuzzle;
import com.selrivio.wordpuzzlegame.DrawableAplication;
import com.selrivio.wordpuzzlegame.Letters;
import com.selrivio.wordpuzzlegame.PazzleFild;
import com.selrivio.wordpuzzlegame.Piece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The info dialogs and the library calls that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The context for every call here; open() rebuilds it for each test, so no dialog or started
     * intent carries over between tests.
     */
    private GameMenuActivity screen;

    @Before
    public void open() {
        // Runs before the activity is built, so its effect is in place while the activity is
        // created, started and resumed.
        Host.record();
        screen = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
    }

    /**
     * Idles the looper so the dialog from the call under test is actually shown. Pressing back
     * must leave it open, which holds only for a dialog that is not cancelable. The caller gets
     * the dialog back and closes it through its button.
     */
    private static AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void infoDialogsCloseOnlyThroughTheirOkButton() {
        // The text passed here must appear in the platform message view, as the check below
        // confirms.
        AlertDialogMessanger.messageInfo(screen, "Внимание!", "Скоро", R.drawable.pic1);
        AlertDialog dialog = shownDialog();
        assertEquals("Скоро", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog closes through its negative button. The looper is idled so the dismiss has
        // run before visibility is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // The one-argument overload supplies its own default text, which is compared below.
        AlertDialogMessanger.messageInfo(screen);
        dialog = shownDialog();
        assertEquals("В скором времени будет доступно", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anotherAppOpensWhenItHasALauncherEntryElseItsStorePage() {
        assertFalse(AlertDialogMessanger.verifyActivityByPackege(screen, "com.logoped"));
        AlertDialogMessanger.startNewActivity(screen, "com.logoped");
        assertEquals("market://details?id=com.logoped", shadowOf(screen).getNextStartedActivity().getDataString());

        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        ComponentName app = new ComponentName("com.logoped", "com.logoped.Start");
        // An activity registered without a launcher filter still fails the check, which only
        // passes after the MAIN plus LAUNCHER filter is added below.
        packages.addActivityIfNotPresent(app);
        assertFalse(AlertDialogMessanger.verifyActivityByPackege(screen, "com.logoped"));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
        assertTrue(AlertDialogMessanger.verifyActivityByPackege(screen, "com.logoped"));
        AlertDialogMessanger.startNewActivity(screen, "com.logoped");
        // Once a launcher entry exists, the started intent targets that exact component instead of
        // the store page.
        assertEquals(app, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void fishCrossAndRiseVisibleSizedAndHiddenWhenTapped() {
        RelativeLayout layout = new RelativeLayout(screen);
        ImageView fish = new ImageView(screen);
        ImageView ball = new ImageView(screen);
        layout.addView(fish);
        layout.addView(ball);
        // The fish starts GONE, which shows that setupFish makes it visible itself.
        fish.setVisibility(View.GONE);
        // Both setups take a count and an array of views. Their size is a base value times the
        // DisplayConfiguration scale, for example 150 times scaleX for the fish width and 300
        // times scaleY for the ball height.
        Balloons.setupFish(1, new ImageView[]{fish});
        Balloons.setupFishBall(1, new ImageView[]{ball});
        assertEquals(View.VISIBLE, fish.getVisibility());
        assertEquals((int) (150 * DisplayConfiguration.scaleX), fish.getLayoutParams().width);
        assertEquals((int) (300 * DisplayConfiguration.scaleY), ball.getLayoutParams().height);
        // Three seconds of looper time let both animations finish: the fish ends one screen width
        // across and the ball 750 pixels up.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(DisplayConfiguration.width, fish.getTranslationX(), 0.5);
        assertEquals(-750, ball.getTranslationY(), 0.5);
        fish.performClick();
        assertEquals(View.GONE, fish.getVisibility());
    }

    @Test
    public void theMenuWordIsBuiltOfItsLettersOnTheShuffleGrid() {
        Piece[] menu = new DrawableAplication(screen).createMenu(PazzleFild.LettersPath, "азбука");
        assertEquals(6, menu.length);
        for (int i = 0; i < menu.length; i++) {
            assertEquals(Letters.getLetterIndex("азбука".substring(i, i + 1)), menu[i].getLetter());
            assertTrue(menu[i].getImage().getBackground() != null);
            // Positions are stored after scaling, so dividing by scaleX gives back base units. The
            // tolerance of 1 allows for rounding on the way.
            int x = Math.round(menu[i].getPositionX() / DisplayConfiguration.scaleX);
            assertTrue(Arrays.stream(PazzleFild.PositionsForShuffleX).anyMatch(c -> Math.abs(c - x) <= 1));
        }
    }

    @Test
    public void soundControlLoadsAndPlaysSounds() {
        SoundControl sounds = new SoundControl(screen, 2);
        // A missing asset returns -1 instead of throwing, while an existing asset returns a
        // non-negative id.
        assertEquals(-1, sounds.loadSound("sounds/none.mp3"));
        assertTrue(sounds.loadSound("sounds/krik.mp3") >= 0);
        int click = sounds.loadSound(R.raw.isplace);
        assertTrue(click > 0);
        // Id 0 was never returned by a load, so playSound rejects it with -1.
        assertEquals(-1, sounds.playSound(0));
        sounds.playSound(click);
        // The pool is private, so it is read by field name; Robolectric's shadow can then tell
        // whether the resource was played.
        SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.isplace));
    }

    @Test
    public void theJigsawsSoundsTurnItsMusicOffAndClose() {
        MediaPuzzle sounds = new MediaPuzzle(screen);
        sounds.controlBackgrounMisic(false);
        // isPlayedBG is read statically, so the flag set through this instance is held at class
        // level.
        assertFalse(MediaPuzzle.isPlayedBG());
        sounds.close();
    }
}
