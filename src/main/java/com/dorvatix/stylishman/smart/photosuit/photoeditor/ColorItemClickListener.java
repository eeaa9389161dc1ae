/*
 * Reads the selected sticker's index from the editor's static field, which StickerBtn.select keeps
 * current, and swaps that slot in StickerBtn.stickerBitmaps for a recoloured copy. It then redraws
 * the sticker view.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.view.View;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.StickerBtn;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.BitmapUtils;

/** A tap on a colour recolours the selected sticker with it. */
public class ColorItemClickListener implements View.OnClickListener {
    private final ImageEditor_Activity.ColorAdapter adapter;
    private final int position;

    public ColorItemClickListener(ImageEditor_Activity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int index = ImageEditor_Activity.selectedStickerIndex;
        // The slot is replaced in place, so the sticker keeps its position. BitmapUtils.applyColor
        // keeps only the alpha shape, so repeated taps replace the colour rather than blend it.
        StickerBtn.stickerBitmaps.set(index,
                BitmapUtils.applyColor(StickerBtn.stickerBitmaps.get(index), adapter.colors[position]));
        ImageEditor_Activity.stickerView.invalidate();
    }
}
