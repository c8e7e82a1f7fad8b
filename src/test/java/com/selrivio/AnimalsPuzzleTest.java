/*
 * Exercises the animal jigsaw in landscape, opened through the games menu, by sending touch
 * sequences to the window and reading each piece's margins. The pieces come from the activity's
 * private pazzles array by reflection. Each piece has a board spot where it starts and a puzzle
 * spot where it belongs, and isInteractive turns false once it snaps into place. Other tests call
 * MovePiece.checkPosition and XMLParser.openXML directly to pin down the snap distance and the
 * parsed layout of every animal.
 */
package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selrivio.u430nimalspuzzle.MovePiece;
import com.selrivio.u430nimalspuzzle.Piece;
import com.selrivio.u430nimalspuzzle.XMLParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The animal jigsaw, in landscape. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+land")
public class AnimalsPuzzleTest {
    private AnimalsPuzzleActivity puzzle;
    private Piece[] pieces;

    @Before
    public void open() {
        Host.record();
        puzzle = Host.game(R.id.button_menu_xxx, AnimalsPuzzleActivity.class);
        // Advances the clock 1 s before pazzles is read; the tests expect the pieces to sit at
        // their board spots by then.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        pieces = ReflectionHelpers.getField(puzzle, "pazzles");
    }

    private static ViewGroup.MarginLayoutParams at(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    /** A finger down on the piece, moved to the piece's top-left at (toX, toY), then up. */
    private void drag(Piece piece, double toX, double toY) {
        View screen = puzzle.getWindow().getDecorView();
        View view = piece.getImageView();
        // Five pixels in from the piece's top-left margin, so the finger lands on the piece.
        int x = at(view).leftMargin + 5;
        int y = at(view).topMargin + 5;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A first move 30 px diagonally away, before the jump to the target.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 30, y + 30, 0));
        // The same 5 px offset as at the grab point, so a piece that keeps its grab offset ends
        // with its top-left at (toX, toY).
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, (float) toX + 5, (float) toY + 5, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, (float) toX + 5, (float) toY + 5, 0));
        // One second after release lets a snap or slide-back finish before margins are read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void everyPieceDraggedToItsPlaceEndsTheRoundAndPlayStartsANewOne() {
        ViewGroup root = puzzle.findViewById(R.id.activity_animals_puzzle);
        // The "+land" qualifier must give a root wider than tall.
        assertTrue(root.getWidth() > root.getHeight());
        for (Piece piece : pieces) {
            // Layer 0 is the fixed background (see the XML test), so only movable pieces are
            // dragged.
            if (piece.isInteractive) {
                assertEquals((int) piece.getPositionOnBoardX(), at(piece.getImageView()).leftMargin);
                drag(piece, piece.getPositionOnPazzleX(), piece.getPositionOnPazzleY());
                assertFalse(piece.isInteractive);
                assertEquals((int) piece.getPositionOnPazzleX(), at(piece.getImageView()).leftMargin);
                assertEquals((int) piece.getPositionOnPazzleY(), at(piece.getImageView()).topMargin);
            }
        }
        // The play control is taken to be the child just before the last seven, which the test
        // treats as balloons; adding a child after the play control breaks this lookup.
        int balloons = 7;
        View play = root.getChildAt(root.getChildCount() - balloons - 1);
        assertTrue(play.hasOnClickListeners());
        // Play starts a fresh AnimalsPuzzleActivity and finishes this one.
        play.performClick();
        assertEquals(AnimalsPuzzleActivity.class.getName(),
                shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void aPieceReleasedAwayFromItsPlaceSlidesBackAndCanBeDraggedAgain() {
        Piece piece = pieces[1];
        // Sixty pixels right of its place is beyond the 20 px limit, so the piece returns to its
        // board spot and stays movable.
        drag(piece, piece.getPositionOnPazzleX() + 60, piece.getPositionOnPazzleY());
        assertTrue(piece.isInteractive);
        assertEquals((int) piece.getPositionOnBoardX(), at(piece.getImageView()).leftMargin);
        assertEquals((int) piece.getPositionOnBoardY(), at(piece.getImageView()).topMargin);
        drag(piece, piece.getPositionOnPazzleX(), piece.getPositionOnPazzleY());
        assertFalse(piece.isInteractive);
    }

    @Test
    public void aPieceSnapsOnlyWithin20PxOfItsPlace() {
        Piece piece = pieces[1];
        // The offset passed below is (10, 10), so a touch at place + 10 puts the piece's top-left
        // exactly on its place.
        int x = (int) piece.getPositionOnPazzleX() + 10;
        int y = (int) piece.getPositionOnPazzleY() + 10;
        // Twenty-one pixels off on one axis returns true, meaning no snap: the piece stays
        // interactive.
        assertTrue(MovePiece.checkPosition(piece, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 21, y, 0), 10, 10));
        assertTrue(MovePiece.checkPosition(piece, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 21, 0), 10, 10));
        assertTrue(piece.isInteractive);
        // Nineteen pixels off on both axes snaps, returning false and clearing isInteractive. The
        // limit therefore applies to each axis on its own, not to the straight-line distance of
        // about 26.9 px.
        assertFalse(MovePiece.checkPosition(piece, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - 19, y + 19, 0), 10, 10));
        assertFalse(piece.isInteractive);
    }

    @Test
    public void everyAnimalHasAPuzzleWithItsPlacesStartSpotsAndPieces() {
        List<String> animals = ReflectionHelpers.getField(puzzle, "animals");
        // Fifty-six animals are listed, and each must have its own XML file.
        assertEquals(56, animals.size());
        for (String animal : animals) {
            Piece[] layers = XMLParser.openXML(puzzle, "pazzles/images/" + animal + "/", animal + ".xml");
            assertFalse(animal, layers[0].isInteractive);
            // Every animal needs a background at 0 and at least one movable piece after it.
            assertTrue(animal, layers.length > 1 && layers[1].isInteractive);
        }
        Piece[] bear = XMLParser.openXML(puzzle, "pazzles/images/bear/", "bear.xml");
        // XML coordinates are multiplied by scaleX on both axes: bear piece 1 lists 230, 70 for
        // its place and 20, 30 for its board spot.
        float scale = com.selrivio.u430nimalspuzzle.DisplayConfiguration.scaleX;
        assertEquals(230 * scale, bear[1].getPositionOnPazzleX(), 0.01);
        assertEquals(70 * scale, bear[1].getPositionOnPazzleY(), 0.01);
        assertEquals(20 * scale, bear[1].getPositionOnBoardX(), 0.01);
        assertEquals(30 * scale, bear[1].getPositionOnBoardY(), 0.01);
        // An animal with no file yields an empty array rather than an exception.
        assertEquals(0, XMLParser.openXML(puzzle, "pazzles/images/none/", "none.xml").length);
    }

    /**
     * Each other-app button starts a view Intent for that app's store page; home finishes the
     * activity.
     */
    @Test
    public void homeClosesAndTheOtherAppsOpenTheirStorePages() {
        puzzle.goToIcecreamApp(null);
        assertEquals("market://details?id=com.icecream.activ", shadowOf(puzzle).getNextStartedActivity().getDataString());
        puzzle.goToPuzzleApp(null);
        assertEquals("market://details?id=com.puzzlesforchildren", shadowOf(puzzle).getNextStartedActivity().getDataString());
        puzzle.home(null);
        assertTrue(puzzle.isFinishing());
    }
}
