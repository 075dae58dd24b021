/*
 * Binds the ten view fields of Main2Activity to the views found in source. bind looks up each id
 * through the Finder, requires that view to exist, casts it to the field's type and stores it on
 * target. unbind sets the same ten fields back to null. bind must therefore run before any of
 * these fields is used, and after unbind the target holds no views.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class Main2Activity$$ViewBinder<T extends com.quanorel.waypyay.activities.Main2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout lacking any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.ad_banner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.ad_banner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.appBar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.floating_find, "field 'floatingFind'");
    target.floatingFind = finder.castView(view, R.id.floating_find, "field 'floatingFind'");
    view = finder.findRequiredView(source, R.id.main_coor, "field 'mainCoor'");
    target.mainCoor = finder.castView(view, R.id.main_coor, "field 'mainCoor'");
    view = finder.findRequiredView(source, R.id.floating_ygn, "field 'floatingYgn'");
    target.floatingYgn = finder.castView(view, R.id.floating_ygn, "field 'floatingYgn'");
    view = finder.findRequiredView(source, R.id.floating_mdy, "field 'floatingMdy'");
    target.floatingMdy = finder.castView(view, R.id.floating_mdy, "field 'floatingMdy'");
    view = finder.findRequiredView(source, R.id.fab_overlay, "field 'fabOverlay'");
    target.fabOverlay = finder.castView(view, R.id.fab_overlay, "field 'fabOverlay'");
    view = finder.findRequiredView(source, R.id.floating_action_menu, "field 'floatingActionMenu'");
    target.floatingActionMenu = finder.castView(view, R.id.floating_action_menu, "field 'floatingActionMenu'");
  }

  /**
   * Clears exactly the fields that bind assigned, so a field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.adBanner = null;
    target.toolbar = null;
    target.appBar = null;
    target.recycler = null;
    target.floatingFind = null;
    target.mainCoor = null;
    target.floatingYgn = null;
    target.floatingMdy = null;
    target.fabOverlay = null;
    target.floatingActionMenu = null;
  }
}
