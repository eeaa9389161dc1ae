/*
 * Looks up the tapped position's FilterType in FilterTools.filterList and builds the matching
 * GPUImage filter. It stores that one instance in three places: the activity's gpuFilter field,
 * the shared GPUImageView and a fresh static FilterAdjuster.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.view.View;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** A tap on an effect puts that filter on the photo and makes an adjuster for it. */
public class FilterItemClickListener implements View.OnClickListener {
    private final ImageEditor_Activity.FilterTools.FilterAdapter adapter;
    private final int position;

    public FilterItemClickListener(ImageEditor_Activity.FilterTools.FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageEditor_Activity.FilterTools.FilterType type = ImageEditor_Activity.FilterTools.filterList.filters.get(position);
        // adapter.context is cast to the editor on the next line, so the adapter must be built
        // with the ImageEditor_Activity as its context.
        GPUImageFilter filter = ImageEditor_Activity.FilterTools.createFilterForType(adapter.context, type);
        ((ImageEditor_Activity) adapter.context).gpuFilter = filter;
        ImageEditor_Activity.gpuImageView.setFilter(filter);
        ImageEditor_Activity.filterAdjuster = new ImageEditor_Activity.FilterTools.FilterAdjuster(filter);
    }
}
