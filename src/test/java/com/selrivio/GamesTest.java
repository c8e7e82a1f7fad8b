/*
 * Covers the games menu with its background music, the find-the-letter game and the games' random
 * picks. Screens are reached as a child reaches them, by replaying the Intent each screen starts.
 * Checks read drawable resource ids, the sound sources Host records, and, by reflection,
 * MediaControl's static background player and the game's private players. The random tests repeat
 * a draw many times and assert on the set of outcomes.
 */
package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.framework.DisplayConfiguration;
import com.selrivio.framework.MediaControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The games menu with its music, and find the letter; the games' random picks. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void media() {
        Host.record();
    }

    /**
     * Takes the Intent the screen started last, checks its target class, and builds that activity
     * from it through Robolectric's setup.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private ActivityController<GameMenuActivity> menu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickBack(null);
        return open(main, GameMenuActivity.class);
    }

    /**
     * mPlayerBG is static, so field.get(null) reads it without an instance; this is the one
     * background player shared by every screen.
     */
    private static MediaPlayer music() throws Exception {
        Field field = MediaControl.class.getDeclaredField("mPlayerBG");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void theMenuOpensTheFourGamesWhileTheMusicPlays() throws Exception {
        ActivityController<GameMenuActivity> controller = menu();
        GameMenuActivity menu = controller.get();
        ImageView words = menu.findViewById(R.id.button_menu_words);
        // Layout values are design numbers times scaleX or scaleY, cast to int, so 238 and 205 are
        // truncated the same way the code under test truncates them.
        assertEquals((int) (238 * DisplayConfiguration.scaleX), ((ViewGroup.MarginLayoutParams) words.getLayoutParams()).leftMargin);
        assertEquals((int) (205 * DisplayConfiguration.scaleY), words.getLayoutParams().height);
        // The last two arguments become the right and bottom margins, scaled like the others.
        DisplayConfiguration.setPositionScale(words, 0, 0, 100, 100);
        assertEquals((int) (100 * DisplayConfiguration.scaleX), ((ViewGroup.MarginLayoutParams) words.getLayoutParams()).rightMargin);
        assertEquals((int) (100 * DisplayConfiguration.scaleY), ((ViewGroup.MarginLayoutParams) words.getLayoutParams()).bottomMargin);
        assertEquals(Host.raw(R.raw.bg_sound), shadowOf(music()).getDataSource());
        assertTrue(music().isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music()).getState());

        // Buttons and games are paired by index.
        int[] buttons = {R.id.button_menu_chars, R.id.button_menu_words, R.id.button_menu_pazzle, R.id.button_menu_xxx};
        List<Class<? extends Activity>> games = Arrays.asList(FindChars.class, WordPazzleActivity.class,
                SpinnerActivity.class, AnimalsPuzzleActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(games.get(i).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Pausing the menu pauses the music. Opening FindChars starts the same player object again
        // rather than creating a new one.
        MediaPlayer playing = music();
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(playing).getState());
        Robolectric.buildActivity(FindChars.class).setup();
        assertSame(playing, music());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing).getState());
    }

    /** The index of the round's answer, read from the title. */
    private static int answer(FindChars game) {
        // The title is "Найди букву: " followed by the answer letter. An unknown letter gives -1,
        // which makes the lookups after it throw.
        String title = ((TextView) game.findViewById(R.id.text_find_chars)).getText().toString();
        assertTrue(title.startsWith("Найди букву: "));
        return Arrays.asList(ImagesAdapter.abc).indexOf(title.substring("Найди букву: ".length()));
    }

    private static final int[] BLOCKS = {R.id.block_char_1, R.id.block_char_2, R.id.block_char_3,
            R.id.block_char_4, R.id.block_char_5, R.id.block_char_6};

    /**
     * Returns the first of the six blocks whose image is the answer's letter drawable when right
     * is true, or is not it when right is false; throws if no block matches.
     */
    private static View block(FindChars game, int letter, boolean right) {
        for (int id : BLOCKS) {
            ImageView block = game.findViewById(id);
            boolean isLetter = shadowOf(block.getDrawable()).getCreatedFromResId() == ImagesAdapter.letterImg[letter];
            if (isLetter == right) {
                return block;
            }
        }
        throw new AssertionError();
    }

    private static int shown(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aWrongTapThenARightTapThenANewRound() {
        FindChars game = Host.game(R.id.button_menu_chars, FindChars.class);
        int letter = answer(game);
        View picture = game.findViewById(R.id.button_char_1);
        View repeat = game.findViewById(R.id.button_repeat_sound);
        // The repeat button shows the answer's picture.
        assertEquals(ImagesAdapter.Img[letter].intValue(), shown(repeat));
        // A round announces find_char first, then the answer's letter one second later.
        assertEquals(Host.raw(R.raw.find_char), Host.last());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Host.raw(ImagesAdapter.soundLetter[letter]), Host.last());

        // Repeat replays the letter, then the picture word after 1 s.
        repeat.performClick();
        assertEquals(Host.raw(ImagesAdapter.soundLetter[letter]), Host.last());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Host.raw(ImagesAdapter.soundPic[letter]), Host.last());

        // A wrong tap plays the retry sound and takes the listener off the right block for 1 s.
        block(game, letter, false).performClick();
        assertEquals(Host.raw(R.raw.one_more_03), Host.last());
        assertFalse(block(game, letter, true).hasOnClickListeners());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(block(game, letter, true).hasOnClickListeners());
        // gameGuess owns an mPlayer; it is captured here so the right tap can be shown to release
        // it.
        MediaPlayer oneMore = Host.player(ReflectionHelpers.getField(game, "gameGuess"));

        // The right tap praises, then after 1 s plays the letter and shows it large on
        // button_char_1. After another second the letter is hidden and find_char opens the next
        // round.
        block(game, letter, true).performClick();
        assertEquals(Host.raw(R.raw.great_01), Host.last());
        Host.released(oneMore);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Host.raw(ImagesAdapter.soundLetter[letter]), Host.last());
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(ImagesAdapter.letterImg[letter].intValue(), shown(picture));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(Host.raw(R.raw.find_char), Host.last());
    }

    @Test
    public void everyRoundShowsSixDistinctLettersWithTheAnswerAmongThemAndRandomPicksReachTheLastEntry() {
        FindChars game = Robolectric.buildActivity(FindChars.class).setup().get();
        Set<Integer> asked = new HashSet<>();
        // isGuess(null) starts a new round directly, 500 times.
        for (int round = 0; round < 500; round++) {
            game.isGuess(null);
            Set<Integer> letters = new HashSet<>();
            for (int id : BLOCKS) {
                letters.add(shown(game.findViewById(id)));
            }
            // Six distinct drawables means no letter repeats among the blocks.
            assertEquals(6, letters.size());
            assertTrue(letters.contains(ImagesAdapter.letterImg[answer(game)]));
            asked.add(answer(game));
        }
        // If answers were uniform over 33 letters, missing Я in 500 rounds would have a chance of
        // (32/33)^500, about 2 in 10 million.
        assertTrue(asked.contains(Arrays.asList(ImagesAdapter.abc).indexOf("Я")));

        // Built without setup, so getRandomAnimal must work before the activity is created.
        AnimalsPuzzleActivity puzzle = Robolectric.buildActivity(AnimalsPuzzleActivity.class).get();
        Set<String> animals = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            animals.add(puzzle.getRandomAnimal());
        }
        // The test name calls this the last entry, so a random bound that leaves out the final
        // index fails here.
        assertTrue(animals.contains("m_24"));
    }
}
