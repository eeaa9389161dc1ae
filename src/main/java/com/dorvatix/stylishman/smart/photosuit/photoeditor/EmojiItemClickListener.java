package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A tap on an emoji downloads it off the UI thread and adds it over the photo back on that thread;
 * a failed download adds nothing.
 */
public class EmojiItemClickListener implements View.OnClickListener {
    private final ImageEditor_Activity.EmojiAdapter adapter;
    private final int position;

    public EmojiItemClickListener(ImageEditor_Activity.EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = adapter.items.get(position).imageUrl;
        ImageEditor_Activity.stickerDownloads.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageEditor_Activity.downloadBitmap(url);
                ImageEditor_Activity.stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            ImageEditor_Activity.stickerView.setVisibility(View.VISIBLE);
                            ImageEditor_Activity.stickerView.addSticker(bitmap);
                        }
                    }
                });
            }
        });
    }
}
