/*
 * Generated ButterKnife binder that fills the image and caption fields of a
 * LocationItemRecyclerAdapter row holder from its inflated layout. bind is reached through
 * ButterKnife.bind in the holder constructor, and unbind sets both fields back to null.
 */
package com.quanorel.waypyay.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

//****
//Don't change or modify anything in this class because this is auto-generated class.
//****
public class LocationItemRecyclerAdapter$VH$$ViewBinder<T extends LocationItemRecyclerAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is looked up by id and cast to the field's type; the quoted text names
    // the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.item_image_locations, "field 'itemImageLocations'");
    target.itemImageLocations = finder.castView(view, R.id.item_image_locations, "field 'itemImageLocations'");
    view = finder.findRequiredView(source, R.id.text_locations, "field 'textLocations'");
    target.textLocations = finder.castView(view, R.id.text_locations, "field 'textLocations'");
  }

  @Override
  public void unbind(T target) {
    target.itemImageLocations = null;
    target.textLocations = null;
  }
}
