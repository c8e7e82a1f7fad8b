package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media info for the tests, where every sound lasts 1 s and the sounds given to a
 * MediaPlayer are kept in order, and whether a screen's player was released; and the way a child
 * opens a game.
 */
public class Host {
    public static final List<DataSource> played = new ArrayList<>();

    public static void record() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    public static DataSource raw(int id) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.selrivio/" + id));
    }

    public static DataSource last() {
        return played.get(played.size() - 1);
    }

    /** The sound player that owner holds as mPlayer. */
    public static MediaPlayer player(Object owner) {
        return ReflectionHelpers.getField(owner, "mPlayer");
    }

    public static void released(MediaPlayer player) {
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Opens a game from the app's start: the grid's back image, then the game's menu button. */
    public static <T extends Activity> T game(int button, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickBack(null);
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        menu.findViewById(button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
