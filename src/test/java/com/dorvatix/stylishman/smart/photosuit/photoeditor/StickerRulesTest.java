package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.StickerBtn;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.BitmapUtils;

import org.junit.Test;

/**
 * Checks recolouring of stickers and the sticker view's touch selection and merging, using the
 * editor that openEditor opens.
 */
public class StickerRulesTest extends EditorTestBase {
    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void applyColorKeepsTheShapeAndReplacesTheColour() {
        // Pixel 0 is opaque, pixel 1 is half-transparent and pixels 2–3 stay fully transparent, so
        // the three cases can be checked separately.
        Bitmap sticker = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        sticker.setPixel(0, 0, Color.BLUE);
        sticker.setPixel(1, 0, 0x80FFFFFF);
        Bitmap red = BitmapUtils.applyColor(sticker, Color.RED);
        assertEquals(Color.RED, red.getPixel(0, 0));
        assertEquals(0x80, Color.alpha(red.getPixel(1, 0)));
        assertEquals(0, red.getPixel(2, 0));
        // Recolouring an already recoloured bitmap works too, and the source is left as it was, so
        // applyColor returns a new bitmap.
        assertEquals(Color.GREEN, BitmapUtils.applyColor(red, Color.GREEN).getPixel(0, 0));
        assertEquals(Color.BLUE, sticker.getPixel(0, 0));
    }

    @Test
    public void stickersAreSelectedAndMergedWhereTheyStand() throws Exception {
        // openEditor is needed because stickerView and selectedStickerIndex are static fields that
        // the editor fills in.
        openEditor();
        StickerBtn view = ImageEditor_Activity.stickerView;
        view.addSticker(filled(20, 20, Color.RED));
        view.addSticker(filled(10, 10, Color.BLUE));
        // The sticker added most recently, at index 1, is the one selected.
        assertEquals(1, ImageEditor_Activity.selectedStickerIndex);
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // Both stickers are centred, so 8 px up and left of centre lies inside the 20-pixel red
        // one (±10) but outside the 10-pixel blue one (±5).
        EditorJobsTest.touch(view, MotionEvent.ACTION_DOWN, cx - 8, cy - 8);
        assertEquals(0, ImageEditor_Activity.selectedStickerIndex);
        // Touching where there is no sticker keeps the current selection.
        EditorJobsTest.touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0, ImageEditor_Activity.selectedStickerIndex);
        // Merging onto a bitmap twice the view's size scales positions by 2, so the blue sticker
        // on top sits at (cx × 2, cy × 2) and the corner stays white.
        Bitmap merged = view.mergeStickers(filled(view.getWidth() * 2, view.getHeight() * 2, Color.WHITE));
        assertEquals(Color.BLUE, merged.getPixel(cx * 2, cy * 2));
        assertEquals(Color.RED, merged.getPixel((cx - 8) * 2, (cy - 8) * 2));
        assertEquals(Color.WHITE, merged.getPixel(2, 2));
    }
}
