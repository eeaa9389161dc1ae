package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Keeps the text panel visible while and after it slides in. */
public class TextPanelShowListener extends PanelShowListener {
    public TextPanelShowListener(ImageEditor_Activity activity) {
        super(ImageEditor_Activity.llAddText);
    }
}
