package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Keeps the hairstyle panel visible while and after it slides in. */
public class HairstylePanelShowListener extends PanelShowListener {
    public HairstylePanelShowListener(ImageEditor_Activity activity) {
        super(ImageEditor_Activity.llAddHairstyle);
    }
}
