package com.qc.wintrax.me;

import android.content.Context;

/**
 * Holds the context of the screen that saves a recorded track. LineFragment creates it while the
 * fragment is being constructed, before it is attached, so the context may still be null here.
 */
public class SaveContent {
    private Context context;

    public SaveContent(Context context) {
        this.context = context;
    }
}
