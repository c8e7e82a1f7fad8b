package com.selrivio;

import android.content.Intent;
import android.view.View;

public class Info {

    /**
     * The Intent that opens the word puzzle from the view's screen.
     */
    public static Intent goToPazzle(View v) {
        return new Intent(v.getContext(), WordPazzleActivity.class);
    }
}
