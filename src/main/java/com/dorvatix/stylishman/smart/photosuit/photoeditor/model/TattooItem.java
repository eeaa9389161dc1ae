package com.dorvatix.stylishman.smart.photosuit.photoeditor.model;

/** One choice in the tattoo panel, shown by its icon. */
public class TattooItem {
    public int imageRes;

    public TattooItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
