/*
 * Looks up a TravelActivity's title and toolbar views by resource id and stores them in the
 * activity's fields; unbind sets both fields back to null so the views are no longer held.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class TravelActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.TravelActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error ButterKnife reports when the required view is not
    // found.
    view = finder.findRequiredView(source, R.id.actionBar_title_, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.actionBar_title_, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.actionBarTitle = null;
    target.toolbar = null;
  }
}
