package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.view.View;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.AssetRepository;

import java.util.List;

/**
 * A tap on hair (0), mustache (1) or beard (2) fills the grid with that category's stickers,
 * shows it, and turns colour mode on with the colour strip shown.
 */
public class HairstyleItemClickListener implements View.OnClickListener {
    private final int position;

    public HairstyleItemClickListener(ImageEditor_Activity.HairstyleAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageEditor_Activity activity = (ImageEditor_Activity) ImageEditor_Activity.activityContext;
        List<AssetRepository.StickerItem> items = position == 0 ? activity.hairstyleItems
                : position == 1 ? activity.mustacheItems : activity.beardItems;
        activity.gridView.setAdapter(activity.new StickerGridAdapter(activity, items));
        activity.gridView.setVisibility(View.VISIBLE);
        ImageEditor_Activity.isColorMode = true;
        ImageEditor_Activity.llStickerFilter.setVisibility(View.VISIBLE);
    }
}
