package com.dorvatix.stylishman.smart.photosuit.photoeditor.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.Global;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.ImageEditor_Activity;

/**
 * Swatches of the editor's colours, the given colour marked; a tap on a swatch makes it the text
 * colour and closes the dialog.
 */
public class ColorPickerDialog extends AlertDialog {
    public ColorPickerDialog(Context context, int color, ColorSwatchListener listener) {
        super(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        for (int swatch : ImageEditor_Activity.colorValues) {
            View view = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(swatch);
            if (swatch == color) {
                shape.setStroke(size / 8, Color.BLACK);
            }
            view.setBackground(shape);
            view.setOnClickListener(clicked -> {
                ((Global) context.getApplicationContext()).setTextColor(swatch);
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(view, params);
        }
        setView(grid);
    }

    /** Handed in by the editor; the dialog itself stores the chosen colour. */
    public interface ColorSwatchListener {}
}
