/*
 * Generated ButterKnife binder that looks up the required location_text view in a
 * LocationRecyclerAdapter row, casts it into the holder's textView field, and sets that field back
 * to null in unbind.
 */
package com.quanorel.waypyay.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

//****
//Don't change or modify anything in this class because this is auto-generated class.
//****
public class LocationRecyclerAdapter$ViewHolder$$ViewBinder<T extends LocationRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.location_text, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
  }
}
