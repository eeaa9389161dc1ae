package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.graphics.Bitmap;
import android.os.StrictMode;
import android.view.View;

/** A tap on an emoji downloads it and adds it over the photo; a failed download adds nothing. */
public class EmojiItemClickListener implements View.OnClickListener {
    private final ImageEditor_Activity.EmojiAdapter adapter;
    private final int position;

    public EmojiItemClickListener(ImageEditor_Activity.EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Bitmap bitmap = ImageEditor_Activity.downloadBitmap(adapter.items.get(position).imageUrl);
        if (bitmap != null) {
            ImageEditor_Activity.stickerView.setVisibility(View.VISIBLE);
            ImageEditor_Activity.stickerView.addSticker(bitmap);
        }
    }
}
