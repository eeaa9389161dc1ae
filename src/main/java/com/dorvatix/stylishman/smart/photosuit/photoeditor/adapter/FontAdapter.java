/*
 * Inflates R.layout.font_item as a bare TextView per row and, on binding, loads that row's
 * typeface from the assets by the path at the same index in fonts. A tap stores only the row's
 * index in the Global application, so that index has meaning only against this same fonts array.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.Global;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.R;

/** One sample of each font; a tap makes that font the text sticker's font. */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private final String[] fonts;
    private final Context context;

    public FontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires font_item's root view to be a TextView.
        return new FontHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // Typeface.createFromAsset runs on every bind, including rebinds when rows scroll back
        // into view.
        holder.sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        // position is captured at bind time, and each rebind replaces the holder's listener with
        // one for the new position.
        holder.sample.setOnClickListener(view -> ((Global) context.getApplicationContext()).setFontIndex(position));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView sample;

        public FontHolder(TextView sample) {
            super(sample);
            this.sample = sample;
        }
    }
}
