/*
 * Looks up each of the six views the fragment needs by its resource id in the given source, casts
 * it to the type of the matching field and assigns it to the target. unbind sets those same six
 * fields back to null. bind must run before the fragment touches any of these fields, and after
 * unbind they are null again.
 */
package com.quanorel.waypyay.Fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.AutofitRecyclerView;

public class RentalFragment$$ViewBinder<T extends RentalFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup and cast is given the field's description string, so a missing view or a wrong
   * view type is reported by the field's name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch'");
    target.toolbarSearch = (SearchView) finder.castView(view, R.id.toolbar_search, "field 'toolbarSearch'");
    view = finder.findRequiredView(source, R.id.rentalRecycler, "field 'autofitRecyclerView'");
    target.autofitRecyclerView = (AutofitRecyclerView) finder.castView(view, R.id.rentalRecycler, "field 'autofitRecyclerView'");
    view = finder.findRequiredView(source, R.id.rental_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.rental_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_cloud, "field 'errorImageView'");
    target.errorImageView = (ImageView) finder.castView(view, R.id.error_cloud, "field 'errorImageView'");
    view = finder.findRequiredView(source, R.id.coor, "field 'coordinatorLayout'");
    target.coordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coor, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.rental_error_status, "field 'errorStatus'");
    target.errorStatus = (TextView) finder.castView(view, R.id.rental_error_status, "field 'errorStatus'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment holds no view references once its view
   * is gone; RentalFragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.toolbarSearch = null;
    target.autofitRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorImageView = null;
    target.coordinatorLayout = null;
    target.errorStatus = null;
  }
}
