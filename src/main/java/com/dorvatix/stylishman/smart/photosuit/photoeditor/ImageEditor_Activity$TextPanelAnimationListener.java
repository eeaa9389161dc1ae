package com.dorvatix.stylishman.smart.photosuit.photoeditor;

/** Once the text panel has slid out, it is GONE and its label is unselected. */
public class ImageEditor_Activity$TextPanelAnimationListener extends PanelHideListener {
    public ImageEditor_Activity$TextPanelAnimationListener(ImageEditor_Activity activity) {
        super(activity, ImageEditor_Activity.llAddText, ImageEditor_Activity.tvText);
    }
}
