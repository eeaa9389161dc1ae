package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.view.View;
import android.view.animation.Animation;

/** Attached as a panel slides in: the panel is visible while and after it slides. */
public class PanelShowListener implements Animation.AnimationListener {
    private final View panel;

    public PanelShowListener(View panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
