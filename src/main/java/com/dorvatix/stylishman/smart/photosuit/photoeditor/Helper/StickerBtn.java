package com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.ImageEditor_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The view over the photo that draws the stickers. The three lists hold one entry per sticker:
 * its image, where its top left corner stands on this view, and whether it was added in colour
 * mode. A tap on a sticker selects it, a drag moves the selected one.
 */
public class StickerBtn extends View {
    public static List<Boolean> stickerTypes = new ArrayList<>();
    public static List<Bitmap> stickerBitmaps = new ArrayList<>();
    public static List<PointF> stickerStates = new ArrayList<>();
    private final Paint selectionPaint = new Paint();
    private int selected = -1;
    private float lastX;
    private float lastY;

    public StickerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(3);
        selectionPaint.setColor(Color.CYAN);
    }

    /** Adds a sticker in the middle of this view and selects it. */
    public void addSticker(Bitmap bitmap) {
        stickerBitmaps.add(bitmap);
        stickerStates.add(new PointF((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f));
        stickerTypes.add(ImageEditor_Activity.isColorMode);
        select(stickerBitmaps.size() - 1);
    }

    public void clearSelection() {
        selected = -1;
        invalidate();
    }

    public int getTotalSize() {
        return stickerBitmaps.size();
    }

    /** A copy of base with every sticker drawn where it stands on this view. */
    public Bitmap mergeStickers(Bitmap base) {
        Bitmap merged = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(merged);
        canvas.scale((float) base.getWidth() / getWidth(), (float) base.getHeight() / getHeight());
        drawStickers(canvas);
        return merged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
        if (selected >= 0) {
            PointF at = stickerStates.get(selected);
            Bitmap bitmap = stickerBitmaps.get(selected);
            canvas.drawRect(at.x, at.y, at.x + bitmap.getWidth(), at.y + bitmap.getHeight(), selectionPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int hit = stickerAt(x, y);
            if (hit < 0) {
                return false;
            }
            select(hit);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected >= 0) {
            stickerStates.get(selected).offset(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickerBitmaps.size(); i++) {
            canvas.drawBitmap(stickerBitmaps.get(i), stickerStates.get(i).x, stickerStates.get(i).y, null);
        }
    }

    /** The topmost sticker under the point, or -1. */
    private int stickerAt(float x, float y) {
        for (int i = stickerBitmaps.size() - 1; i >= 0; i--) {
            PointF at = stickerStates.get(i);
            Bitmap bitmap = stickerBitmaps.get(i);
            if (x >= at.x && y >= at.y && x < at.x + bitmap.getWidth() && y < at.y + bitmap.getHeight()) {
                return i;
            }
        }
        return -1;
    }

    private void select(int index) {
        selected = index;
        ImageEditor_Activity.selectedStickerIndex = index;
        invalidate();
    }
}
