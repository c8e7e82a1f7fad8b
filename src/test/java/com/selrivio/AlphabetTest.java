/*
 * Drives the start grid and the letter slider under Robolectric, checking drawables by their
 * resource ids and sounds by the sources Host records. media runs before each test and clears that
 * record, so Host.last only sees sounds from the current test. Tests advance the main looper by
 * fixed times to step through delayed show, hide and next-sound steps. A screen's player is
 * fetched with Host.player before the step that should replace it, and Host.released then checks
 * that it reached the end state.
 */
package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start, the alphabet grid and the letter-card slider. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {

    @Before
    public void media() {
        Host.record();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Resolves the launcher activity and checks every tile's image and width.
     */
    @Test
    public void theLauncherOpensTheGridOf33TilesThatFitTheScreen() {
        Activity app = start();
        // The same MAIN/LAUNCHER query a home screen makes, limited to this package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        TableLayout grid = app.findViewById(R.id.abcR);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // 33 is the length of each alphabet table.
        for (int i = 0; i < 33; i++) {
            ImageView tile = grid.findViewById(ImagesAdapter.AbcImg[i]);
            assertEquals(ImagesAdapter.letterImg[i].intValue(), shadowOf(tile.getDrawable()).getCreatedFromResId());
            // Six tiles side by side must not exceed the display width.
            assertTrue(tile.getLayoutParams().width * 6 <= width);
        }
    }

    /**
     * The first tap shows the letter and plays its sound; a second tap on the same tile shows the
     * picture and plays the picture word, replacing the letter's player.
     */
    @Test
    public void twoTapsOnATileShowTheLetterThenThePicture() {
        MainActivity main = start();
        ImageView big = main.findViewById(R.id.imgLetter);
        View tile = main.findViewById(ImagesAdapter.AbcImg[4]);

        tile.performClick();
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals(R.drawable.letter5, shadowOf(big.getDrawable()).getCreatedFromResId());
        assertEquals(Host.raw(R.raw.sound_letter5), Host.last());
        // Kept so the second tap can be shown to release the player the first tap made.
        MediaPlayer letter = Host.player(main);
        // Host makes every sound last 1 s, so 1300 ms covers the whole letter sound.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, big.getVisibility());

        tile.performClick();
        assertEquals(R.drawable.pic5, shadowOf(big.getDrawable()).getCreatedFromResId());
        assertEquals(Host.raw(R.raw.sound_pic5), Host.last());
        Host.released(letter);
        // The picture stays up longer: still visible after 1300 ms and gone after 2000 ms in
        // total, so its hide delay falls between those.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, big.getVisibility());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, big.getVisibility());
    }

    /**
     * finish followed by pause must not fire onActivityDestroyed; only the later stop-and-destroy
     * step does, and it fires exactly once.
     */
    @Test
    public void finishingTheGridDestroysItOnceAfterItsPause() {
        ActivityController<MainActivity> grid = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the anonymous callback change a counter held by the enclosing
        // method.
        int[] destroyed = {0};
        grid.get().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                destroyed[0]++;
            }
        });
        grid.get().finish();
        grid.pause();
        assertEquals(0, destroyed[0]);
        grid.stop().destroy();
        assertEquals(1, destroyed[0]);
    }

    /**
     * Reaches Sliding through the grid's next handler, using the Intent MainActivity actually
     * started, then drains the main looper so posted work has run before any assertion.
     */
    private Sliding slider() {
        MainActivity main = start();
        // Called directly with a null view, so the handler must not read its argument.
        main.clickNext(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        Sliding sliding = Robolectric.buildActivity(Sliding.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return sliding;
    }

    /**
     * The pager keeps neighbouring pages alive as fragments, so the shown page is found by
     * matching each fragment's page number with the current item. Every fragment is cast to
     * ScreenSlidePageFragmentG, so any other fragment type in the manager would throw
     * ClassCastException.
     */
    private View page(Sliding sliding) {
        ViewPager pager = sliding.findViewById(R.id.pager);
        for (Fragment f : sliding.getSupportFragmentManager().getFragments()) {
            if (((ScreenSlidePageFragmentG) f).getPageNumber() == pager.getCurrentItem()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /**
     * Page 0 plays its letter and then its picture word. The next arrow moves to page 1, showing
     * "Банан" and playing its sounds. The back arrow returns to page 0 and replays its letter.
     */
    @Test
    public void theSliderPlaysEachPagesLetterThenPicture() {
        Sliding sliding = slider();
        ViewPager pager = sliding.findViewById(R.id.pager);
        assertEquals(33, pager.getAdapter().getCount());
        assertEquals(Host.raw(R.raw.sound_letter1), Host.last());
        MediaPlayer letter = Host.player(sliding);
        // One second is the length Host gives each sound; the picture word follows it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Host.raw(R.raw.sound_pic1), Host.last());
        Host.released(letter);
        MediaPlayer picture = Host.player(sliding);

        page(sliding).findViewById(R.id.imageNext2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Банан", ((TextView) page(sliding).findViewById(R.id.namePic)).getText().toString());
        assertEquals(Host.raw(R.raw.sound_letter2), Host.last());
        Host.released(picture);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Host.raw(R.raw.sound_pic2), Host.last());

        page(sliding).findViewById(R.id.imageBack2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Host.raw(R.raw.sound_letter1), Host.last());
    }

    /**
     * Back on the first page and next on the last page both leave the pager where it is. The last
     * page replays its sounds on tap, and the links, banner and close image leave the slider.
     */
    @Test
    public void aPageStaysInBoundsReplaysItsSoundsAndOpensItsLinks() {
        Sliding sliding = slider();
        ViewPager pager = sliding.findViewById(R.id.pager);
        page(sliding).findViewById(R.id.imageBack2).performClick();
        assertEquals(0, pager.getCurrentItem());
        // FragmentManager.findFragment returns the fragment that owns the page view; Host reads
        // that fragment's mPlayer.
        MediaPlayer firstPage = Host.player(FragmentManager.findFragment(page(sliding)));
        // false skips the smooth scroll, so the move is done before the looper is drained; leaving
        // page 0 must release its player.
        pager.setCurrentItem(32, false);
        ShadowLooper.idleMainLooper();
        Host.released(firstPage);
        page(sliding).findViewById(R.id.imageNext2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(32, pager.getCurrentItem());

        page(sliding).findViewById(R.id.imagePic2).performClick();
        assertEquals(Host.raw(R.raw.sound_pic33), Host.last());
        MediaPlayer picture = Host.player(FragmentManager.findFragment(page(sliding)));
        page(sliding).findViewById(R.id.nameLetter2).performClick();
        assertEquals(Host.raw(R.raw.sound_letter33), Host.last());
        Host.released(picture);

        // The store link is checked by the data of the next started Intent.
        sliding.openLogoped(null);
        assertEquals("market://details?id=com.logoped", shadowOf(sliding).getNextStartedActivity().getDataString());
        sliding.clickBannerInSlider(pager);
        assertEquals(WordPazzleActivity.class.getName(),
                shadowOf(sliding).getNextStartedActivity().getComponent().getClassName());
        // The close image must finish the slider.
        page(sliding).findViewById(R.id.imageDestroy).performClick();
        assertTrue(sliding.isFinishing());
    }
}
