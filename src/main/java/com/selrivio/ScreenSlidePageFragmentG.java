/*
 * Builds one page of the letter slider. create stores the page index in the arguments, onCreate
 * reads it back, and onCreateView draws LetterCards[index] with views scaled from
 * ImagesAdapter.size. A tap on the letter or the picture stops both animations, replays the scale
 * animation on the tapped view and plays that card's letter or picture sound. Each fragment has
 * one MediaPlayer, replaced on every tap and released in onDestroyView.
 */
package com.selrivio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A fragment showing a single letter card: the letter, its picture and the picture's name.
 * <p>
 * This class is used by {@link Sliding}.
 * </p>
 */
public class ScreenSlidePageFragmentG extends Fragment {
    public static final String ARG_PAGE = "Alphabet";

    /**
     * The fragment's page number, which is set to the argument value for
     * {@link #ARG_PAGE}.
     */
    private int mPageNumber;

    ImageView letter;
    ImageView pic;
    ImageView destroy;
    ImageView next;
    ImageView back;
    TextView text;
    ViewGroup rootView;

    Animation animScale;

    private MediaPlayer mPlayer;

    /**
     * Passing the index through arguments rather than a field lets the framework restore it when
     * it recreates the fragment.
     */
    public static ScreenSlidePageFragmentG create(int pageNumber) {
        ScreenSlidePageFragmentG fragment = new ScreenSlidePageFragmentG();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; this one sets
     * no arguments, so pages must be built with create.
     */
    public ScreenSlidePageFragmentG() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without create, getArguments returns null and this line throws.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.activity_page_fragments, container, false);

        letter = rootView.findViewById(R.id.nameLetter2);
        pic = rootView.findViewById(R.id.imagePic2);
        text = rootView.findViewById(R.id.namePic);
        destroy = rootView.findViewById(R.id.imageDestroy);
        next = rootView.findViewById(R.id.imageNext2);
        back = rootView.findViewById(R.id.imageBack2);

        pic.setImageResource(ImagesAdapter.LetterCards[mPageNumber].getImg());

        letter.setImageResource(ImagesAdapter.LetterCards[mPageNumber]
                .getLetter());

        // Sizes follow the ImagesAdapter.size value set by MainActivity. With 320, the letter is
        // 160 px, the picture (int)(320 / 1.2) = 266 px, the three buttons 45 px each and the text
        // 32 px.
        setSizeView(letter, ImagesAdapter.size / 2);
        setSizeView(pic, (int) (ImagesAdapter.size / 1.2));
        setSizeView(destroy, ImagesAdapter.size / 7);
        setSizeView(next, ImagesAdapter.size / 7);
        setSizeView(back, ImagesAdapter.size / 7);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImagesAdapter.size / 10);
        text.setText(ImagesAdapter.LetterCards[mPageNumber].getNamePic());

        //Load the animation scale created in XML
        animScale = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.scale_letter);
        // A player must exist before the first tap, because playMedia releases the current player
        // before creating the next one.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        letter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearAll();
                v.startAnimation(animScale);
                // mPageNumber is read at tap time, so the sound always matches this page's card.
                playMedia(ImagesAdapter.LetterCards[mPageNumber].getSoundLetter());
            }
        });

        pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearAll();
                v.startAnimation(animScale);
                playMedia(ImagesAdapter.LetterCards[mPageNumber].getSoundPic());
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Released together with the view; onCreateView creates a new player if the view is built
        // again.
        mPlayer.release();
        super.onDestroyView();
    }

    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    private void setSizeView(View v, int size) {
        v.getLayoutParams().height = size;
        v.getLayoutParams().width = size;
    }

    /**
     * Exceptions from clearing the animations are ignored, so a tap always goes on to play its
     * sound.
     */
    private void clearAll() {
        try {
            letter.clearAnimation();
            pic.clearAnimation();
        } catch (Exception e) {

        }
    }

    /**
     * Releases the current player and replaces it with a new one for sound. create prepares it, so
     * start can follow at once.
     */
    private void playMedia(int sound) {
        mPlayer.release();
        mPlayer = MediaPlayer.create(rootView.getContext(), sound);
        mPlayer.start();
    }

    private void playSong(int sound, final int sound2) {

        try {
            mPlayer.release();
            mPlayer = MediaPlayer.create(rootView.getContext(), sound);
            mPlayer.start(); // no need to call prepare(); create() does that
            // for you
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    playMedia(sound2);
                }
            });
        } catch (Exception e) {
            Log.v(getString(R.string.app_name), e.getMessage());
        }
    }
}
