package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Keeps the emoji panel visible while and after it slides in. */
public class EmojiPanelShowListener extends PanelShowListener {
    public EmojiPanelShowListener(ImageEditor_Activity activity) {
        super(ImageEditor_Activity.llAddEmoji);
    }
}
