/*
 * Gets the editor through the static activityContext rather than the adapter. It picks tattooItems
 * for position 0 and gogglesItems for any other position, then shows them in the editor's grid.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.view.View;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.AssetRepository;

import java.util.List;

/** A tap on tattoos (0) or goggles (1) fills the grid with that category's stickers and shows it. */
public class TattooItemClickListener implements View.OnClickListener {
    private final int position;

    public TattooItemClickListener(ImageEditor_Activity.TattooAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageEditor_Activity activity = (ImageEditor_Activity) ImageEditor_Activity.activityContext;
        List<AssetRepository.StickerItem> items = position == 0 ? activity.tattooItems : activity.gogglesItems;
        activity.gridView.setAdapter(activity.new StickerGridAdapter(activity, items));
        activity.gridView.setVisibility(View.VISIBLE);
        // With colour mode off, StickerBtn.addSticker records false in stickerTypes for stickers
        // added afterwards. Unlike the hairstyle path, this path does not touch the colour strip's
        // visibility.
        ImageEditor_Activity.isColorMode = false;
    }
}
