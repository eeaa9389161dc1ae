package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/** Attached as a panel slides out: once it has slid, it is GONE and its label is unselected. */
public class PanelHideListener implements Animation.AnimationListener {
    private final Context context;
    private final View panel;
    private final TextView label;

    public PanelHideListener(Context context, View panel, TextView label) {
        this.context = context;
        this.panel = panel;
        this.label = label;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);
        label.setTextColor(context.getResources().getColor(R.color.Select));
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
