/*
 * Binds the view with id R.id.title from source into the target's title field, cast to the field's
 * type, and unbind sets that field back to null.
 */
package com.quanorel.waypyay.Widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class Custom_titleView$$ViewBinder<T extends com.quanorel.waypyay.Widget.Custom_titleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
