/*
 * Connects BusFragment's view fields to the views of its inflated layout by resource id. bind
 * looks up each of the seven views, casts it to the field's type and stores it on the target.
 * unbind sets the same seven fields back to null. ButterKnife.bind and ButterKnife.unbind call
 * these two methods.
 */
package com.quanorel.waypyay.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class BusFragment$$ViewBinder<T extends BusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bus_swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.bus_swipe, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.linear, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.linear, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.toolbar_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.search_by_location, "field 'locationBtn'");
    target.locationBtn = finder.castView(view, R.id.search_by_location, "field 'locationBtn'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_view, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.suggest_button, "field 'suggestButton'");
    target.suggestButton = finder.castView(view, R.id.suggest_button, "field 'suggestButton'");
    view = finder.findRequiredView(source, R.id.search_result_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.search_result_recycler, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.coordinatorLayout = null;
    target.searchView = null;
    target.locationBtn = null;
    target.emptyText = null;
    target.suggestButton = null;
    target.recyclerView = null;
  }
}
