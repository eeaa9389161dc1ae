package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Keeps the tattoo panel visible while and after it slides in. */
public class TattooPanelShowListener extends PanelShowListener {
    public TattooPanelShowListener(ImageEditor_Activity activity) {
        super(ImageEditor_Activity.llAddTattoo);
    }
}
