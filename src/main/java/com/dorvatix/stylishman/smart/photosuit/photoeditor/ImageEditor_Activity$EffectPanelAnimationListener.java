package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Once the effect panel has slid out, it is GONE and its label is unselected. */
public class ImageEditor_Activity$EffectPanelAnimationListener extends PanelHideListener {
    public ImageEditor_Activity$EffectPanelAnimationListener(ImageEditor_Activity activity) {
        super(activity, ImageEditor_Activity.llAddEffect, ImageEditor_Activity.tvEffect);
    }
}
