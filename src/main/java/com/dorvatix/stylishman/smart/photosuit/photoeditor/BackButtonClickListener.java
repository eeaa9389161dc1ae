package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.view.View;

/** The editor's back arrow: does what the back key does, ask before discarding. */
public class BackButtonClickListener implements View.OnClickListener {
    private final ImageEditor_Activity activity;

    public BackButtonClickListener(ImageEditor_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
