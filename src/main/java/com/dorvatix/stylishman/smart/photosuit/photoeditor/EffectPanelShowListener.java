package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Keeps the effect panel visible while and after it slides in. */
public class EffectPanelShowListener extends PanelShowListener {
    public EffectPanelShowListener(ImageEditor_Activity activity) {
        super(ImageEditor_Activity.llAddEffect);
    }
}
