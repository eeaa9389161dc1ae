package com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The application: holds the photo being edited, the text sticker's colour and font, and the
 * navigation fields that openActivity reads.
 */
public class Global extends Application {
    public static Activity fromActivity;
    public static Class<?> targetActivity;
    public static String action;
    public static String imagePath;

    private Bitmap bitmap;
    private int textColor = Color.WHITE;
    private int fontIndex;

    /** Starts targetActivity from fromActivity, and finishes fromActivity when action is "finish". */
    public static void openActivity(Context context) {
        fromActivity.startActivity(new Intent(context, targetActivity));
        if ("finish".equals(action)) {
            fromActivity.finish();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }
}
