/*
 * Fills the image and text views of a horizontal scroll item's ViewHolder from its layout by id
 * and casts each one to its field's type. Both ids must be in the layout or bind throws. unbind
 * sets both fields back to null.
 */
package com.quanorel.waypyay.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class HorizontalScrollAdapter$ItemViewHolder$$ViewBinder<T extends HorizontalScrollAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.itemImageLocations = finder.castView((View) finder.findRequiredView(source, R.id.item_image_locations, "field 'itemImageLocations'"), R.id.item_image_locations, "field 'itemImageLocations'");
        target.textLocations = finder.castView((View) finder.findRequiredView(source, R.id.text_locations, "field 'textLocations'"), R.id.text_locations, "field 'textLocations'");
    }

    @Override
    public void unbind(T target) {
        target.itemImageLocations = null;
        target.textLocations = null;
    }
}
