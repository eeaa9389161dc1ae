package com.dorvatix.stylishman.smart.photosuit.photoeditor.model;

/** One choice in the hairstyle panel, shown by its icon. */
public class HairstyleItem {
    public int imageRes;

    public HairstyleItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
