/*
 * Plays the word puzzle through touch events on the window's decor view and checks the helpers
 * behind it: slot placement, snap detection, the bottom limit for dragged letters, distinct letter
 * cells, and the rating dialog reached from the home button. Each test opens the puzzle from the
 * menu button through Host.game, then idles the looper so the first word's pieces are in place.
 * The current word is found from the resource of the picture shown: its index into
 * ImagesAdapter.Img selects the name in namePics and the sound in soundPic. Sound checks read the
 * private soundControl and its mSoundPool by name, then ask Robolectric's pool shadow what played.
 */
package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.selrivio.framework.AlertDialogMessanger;
import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.wordpuzzlegame.DrawableAplication;
import com.selrivio.wordpuzzlegame.Letters;
import com.selrivio.wordpuzzlegame.MovePiece;
import com.selrivio.wordpuzzlegame.PazzleFild;
import com.selrivio.wordpuzzlegame.Piece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The word puzzle and its rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class WordPuzzleTest {
    private WordPazzleActivity puzzle;

    @Before
    public void open() {
        Host.record();
        puzzle = Host.game(R.id.button_menu_words, WordPazzleActivity.class);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fields are read again on every call, so the shadow always follows the pool the activity
     * holds at that moment.
     */
    private ShadowSoundPool sounds() {
        Object soundControl = ReflectionHelpers.getField(puzzle, "soundControl");
        return shadowOf((SoundPool) ReflectionHelpers.getField(soundControl, "mSoundPool"));
    }

    /** The index of the word on the screen, read from its picture. */
    private int index() {
        ImageView picture = puzzle.findViewById(R.id.pazzleImage_);
        // indexOf gives -1 when the picture shown is not in Img.
        return Arrays.asList(ImagesAdapter.Img).indexOf(shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    private static ViewGroup.MarginLayoutParams at(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    /** A finger on the screen: down at (x, y), then moves to (toX, toY), then up. */
    private void drag(int x, int y, int toX, int toY) {
        // Events go to the decor view so they pass through the activity's normal touch dispatch,
        // as a real finger would.
        View screen = puzzle.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move to the midpoint comes first, so the drag passes through an intermediate position
        // before reaching the target.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2f, (y + toY) / 2f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyLetterDraggedOntoItsSlotWinsAndNextGivesANewWord() throws Exception {
        int index = index();
        String word = ImagesAdapter.namePics[index].toLowerCase();
        assertTrue(word.length() <= 7);
        assertEquals(Host.raw(ImagesAdapter.soundPic[index]), Host.last());
        ViewGroup layout = puzzle.findViewById(R.id.pazzleRelative);
        int n = word.length();
        // The last 2n children are n slots followed by n letters, both in word order. For example,
        // a 5-letter word in 27 children puts the slots at 17 to 21 and the letters at 22 to 26.
        int first = layout.getChildCount() - 2 * n;
        View[] slots = new View[n];
        View[] letters = new View[n];
        for (int i = 0; i < n; i++) {
            slots[i] = layout.getChildAt(first + i);
            letters[i] = layout.getChildAt(first + n + i);
        }
        ImageView next = puzzle.findViewById(R.id.button_pazzle_next);
        for (int i = 0; i < n; i++) {
            // The offset of 5 lands inside each view rather than on its edge. Dropping letter i on
            // slot i must play that letter's sound and copy the slot's margins onto the letter.
            drag(at(letters[i]).leftMargin + 5, at(letters[i]).topMargin + 5,
                    at(slots[i]).leftMargin + 5, at(slots[i]).topMargin + 5);
            assertTrue(sounds().wasResourcePlayed(Letters.LettersSound[Letters.getLetterIndex(word.substring(i, i + 1))]));
            assertEquals(at(slots[i]).leftMargin, at(letters[i]).leftMargin);
            assertEquals(at(slots[i]).topMargin, at(letters[i]).topMargin);
        }
        // With every letter placed, both the place sound and the applause sound must have played.
        assertTrue(sounds().wasResourcePlayed(R.raw.isplace));
        assertTrue(sounds().wasResourcePlayed(R.raw.aplauz));
        // 4.5 seconds of looper time lets the delayed reveal of the Next button run.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, next.getVisibility());
        // So far the word's sound has played once through the pool; touching the picture must play
        // it a second time.
        assertEquals(1, sounds().getResourcePlaybacks(ImagesAdapter.soundPic[index]).size());
        View picture = puzzle.findViewById(R.id.pazzleImage_);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(2, sounds().getResourcePlaybacks(ImagesAdapter.soundPic[index]).size());

        // The first word's MediaPlayer is kept so the test can check that Next releases it before
        // the new word's sound starts.
        MediaPlayer firstWord = Host.player(ReflectionHelpers.getField(puzzle, "mediaControl"));
        next.performClick();
        assertEquals(View.GONE, next.getVisibility());
        Host.released(firstWord);
        assertEquals(Host.raw(ImagesAdapter.soundPic[index()]), Host.last());
        // Next rebuilds the field: the child count becomes the old base plus 17 plus two views per
        // letter of the new word.
        assertEquals(first + 17 + 2 * ImagesAdapter.namePics[index()].length(), layout.getChildCount());
    }

    @Test
    public void slotRowsAreCentredAndSnapsHappenOnlyInsideTheBorder() {
        // For words of 3 to 7 letters, slots are 67 units apart and centred on 240. The midpoint
        // of the first left edge and the last right edge (last + 67) must be within 1 of 240; for
        // example, 139, 206 and 273 give (139 + 340) / 2 = 239.5.
        for (int length = 3; length <= 7; length++) {
            int[] slots = PazzleFild.getPositions("абвгдеж".substring(0, length));
            assertEquals(length, slots.length);
            for (int i = 1; i < length; i++) {
                assertEquals(67, slots[i] - slots[i - 1]);
            }
            assertEquals(240, (slots[0] + slots[length - 1] + 67) / 2f, 1);
        }

        // With the 10, 10 offsets taken off each touch, a slot at (100, 200) matches only when
        // both coordinates are less than border away. A distance of exactly border fails on either
        // axis, while border - 1 on both axes succeeds and marks the slot done.
        int border = DisplayConfiguration.borderForCheckPosition;
        Piece slot = new Piece(new ImageView(puzzle), 100, 200, 0, 0);
        assertFalse(MovePiece.checkPosition(slot, touch(100 + border + 10, 210), 10, 10));
        assertFalse(MovePiece.checkPosition(slot, touch(110, 200 - border + 10), 10, 10));
        assertFalse(slot.isDone());
        assertTrue(MovePiece.checkPosition(slot, touch(100 + border - 1 + 10, 200 - border + 1 + 10), 10, 10));
        assertTrue(slot.isDone());
    }

    @Test
    public void aLetterDraggedToTheBottomStaysAboveTheBannerStrip() {
        new DisplayConfiguration(puzzle);
        new DisplayConfiguration(puzzle);
        ViewGroup layout = puzzle.findViewById(R.id.pazzleRelative);
        View letter = layout.getChildAt(layout.getChildCount() - 1);
        letter.layout(0, 0, 40, 60);
        // A drag to the very bottom must stop the 60-pixel letter above a strip of 65 units times
        // scaleX. For example, height 800 at scale 1 gives a topMargin of 800 - 65 - 60 = 675.
        DisplayConfiguration.move(letter, touch(100, DisplayConfiguration.height), 0, 0);
        int strip = (int) (65 * DisplayConfiguration.scaleX);
        assertEquals(DisplayConfiguration.height - strip - 60, at(letter).topMargin);
    }

    /**
     * Only x and y matter to the calls above, so the time fields are left at 0.
     */
    private static MotionEvent touch(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void everyWordPutsItsLettersOnDistinctCells() {
        DrawableAplication letters = new DrawableAplication(puzzle);
        // Letter placement varies, so 30 rounds of a 7-letter word check that no two letters ever
        // share a cell.
        for (int round = 0; round < 30; round++) {
            Set<String> cells = new HashSet<>();
            for (Piece letter : letters.createWordToPieces("pazzle/letters", "подъезд")) {
                assertTrue(cells.add(letter.getPositionX() + "," + letter.getPositionY()));
            }
        }
    }

    @Test
    public void homeClosesOrAsksForARatingWhoseButtonsWork() {
        boolean asked = false;
        boolean closed = false;
        // Home sometimes finishes the screen and sometimes shows the rating dialog. Up to 40 fresh
        // screens are tried until both outcomes have been seen, and ShadowDialog.reset stops one
        // round's dialog from counting for the next.
        for (int i = 0; i < 40 && !(asked && closed); i++) {
            WordPazzleActivity screen = Robolectric.buildActivity(WordPazzleActivity.class).setup().get();
            screen.findViewById(R.id.homePazzle).performClick();
            closed |= screen.isFinishing();
            asked |= ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            ShadowDialog.reset();
        }
        assertTrue(asked && closed);

        AlertDialogMessanger.showRatingDialog(puzzle, puzzle.getWindow(), puzzle);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(rating.findViewById(R.id.ratingbar));
        // The positive button opens the store page and leaves the activity running, while the
        // negative one dismisses the dialog and finishes the activity.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.logoped", shadowOf(puzzle).getNextStartedActivity().getDataString());
        assertFalse(puzzle.isFinishing());
        AlertDialogMessanger.showRatingDialog(puzzle, puzzle.getWindow(), puzzle);
        rating = (AlertDialog) ShadowDialog.getLatestDialog();
        rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rating.isShowing());
        assertTrue(puzzle.isFinishing());
    }
}
