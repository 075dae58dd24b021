/*
 * Generated ButterKnife binder for RowAdapter rows. It finds the required packages title view and
 * horizontal_recycler list by id, casts them into the holder's packages and horizontalRecycler
 * fields, and clears both in unbind so the holder no longer references the views.
 */
package com.quanorel.waypyay.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.Custom_titleView;

//****
//Don't change or modify anything in this class because this is auto-generated class.
//****
public class RowAdapter$HorizontalItemViewHolder$$ViewBinder<T extends RowAdapter.HorizontalItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.packages, "field 'packages'");
    target.packages = finder.castView(view, R.id.packages, "field 'packages'");
    view = finder.findRequiredView(source, R.id.horizontal_recycler, "field 'horizontalRecycler'");
    target.horizontalRecycler = finder.castView(view, R.id.horizontal_recycler, "field 'horizontalRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.packages = null;
    target.horizontalRecycler = null;
  }
}
