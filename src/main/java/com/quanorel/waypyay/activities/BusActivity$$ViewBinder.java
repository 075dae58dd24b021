/*
 * Binds the activity's title TextView and Toolbar fields to views looked up by id in the source,
 * failing if either is absent. Unbinding sets both fields back to null so the activity stops
 * referencing those views.
 */
package com.quanorel.waypyay.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class BusActivity$$ViewBinder<T extends BusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionBar_title_, "field 'actionBarTitle'");
    // The description string only labels the error if the view is missing or has the wrong type.
    target.actionBarTitle = finder.castView(view, R.id.actionBar_title_, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.actionBarTitle = null;
    target.toolbar = null;
  }
}
