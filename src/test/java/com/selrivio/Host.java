package com.selrivio;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media info for the tests: every sound lasts 1 s, and the sounds given to a
 * MediaPlayer are kept in order.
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
}
