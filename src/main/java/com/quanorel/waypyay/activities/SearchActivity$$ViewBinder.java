/*
 * Copies views out of the inflated SearchActivity layout into the activity's @Bind fields, and
 * clears those fields again. ButterKnife.bind(this) in SearchActivity reaches bind with the
 * activity as both target and source, so all nineteen fields are filled in one pass right after
 * setContentView. unbind sets the same nineteen fields back to null. Each field pairs one layout
 * id with one field name, and the two methods must list the same fields so that no bound view is
 * left referenced.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

/**
 * T is bounded to SearchActivity so the assignments compile against its package-private fields,
 * which is why this class lives in the same package.
 */
public class SearchActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted field description when the layout lacks that id. castView then casts the found view to
   * the field's declared type, again naming the field in the error if the type does not match. The
   * one local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.packages, "field 'packages'");
    target.packages = finder.castView(view, R.id.packages, "field 'packages'");
    view = finder.findRequiredView(source, R.id.images_recycler_container, "field 'imagesRecyclerContainer'");
    target.imagesRecyclerContainer = finder.castView(view, R.id.images_recycler_container, "field 'imagesRecyclerContainer'");
    view = finder.findRequiredView(source, R.id.rentals, "field 'rentals'");
    target.rentals = finder.castView(view, R.id.rentals, "field 'rentals'");
    view = finder.findRequiredView(source, R.id.rental_horizontal_container, "field 'rentalHorizontalContainer'");
    target.rentalHorizontalContainer = finder.castView(view, R.id.rental_horizontal_container, "field 'rentalHorizontalContainer'");
    view = finder.findRequiredView(source, R.id.bus_services, "field 'busServices'");
    target.busServices = finder.castView(view, R.id.bus_services, "field 'busServices'");
    view = finder.findRequiredView(source, R.id.bus_services_container, "field 'busServicesContainer'");
    target.busServicesContainer = finder.castView(view, R.id.bus_services_container, "field 'busServicesContainer'");
    view = finder.findRequiredView(source, R.id.agents, "field 'agents'");
    target.agents = finder.castView(view, R.id.agents, "field 'agents'");
    view = finder.findRequiredView(source, R.id.agents_container, "field 'agentsContainer'");
    target.agentsContainer = finder.castView(view, R.id.agents_container, "field 'agentsContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.actionBar_title_, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.actionBar_title_, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.images_horizontal_container, "field 'imagesHorizontalContainer'");
    target.imagesHorizontalContainer = finder.castView(view, R.id.images_horizontal_container, "field 'imagesHorizontalContainer'");
    view = finder.findRequiredView(source, R.id.images_horizontal_scroll, "field 'imagesHorizontalScroll'");
    target.imagesHorizontalScroll = finder.castView(view, R.id.images_horizontal_scroll, "field 'imagesHorizontalScroll'");
    view = finder.findRequiredView(source, R.id.rental_horizontal_scroll, "field 'rentalHorizontalScroll'");
    target.rentalHorizontalScroll = finder.castView(view, R.id.rental_horizontal_scroll, "field 'rentalHorizontalScroll'");
    view = finder.findRequiredView(source, R.id.rental_recycler_container, "field 'rentalRecyclerContainer'");
    target.rentalRecyclerContainer = finder.castView(view, R.id.rental_recycler_container, "field 'rentalRecyclerContainer'");
    view = finder.findRequiredView(source, R.id.bus_horizontal_container, "field 'busHorizontalContainer'");
    target.busHorizontalContainer = finder.castView(view, R.id.bus_horizontal_container, "field 'busHorizontalContainer'");
    view = finder.findRequiredView(source, R.id.bus_horizontal_scroll, "field 'busHorizontalScroll'");
    target.busHorizontalScroll = finder.castView(view, R.id.bus_horizontal_scroll, "field 'busHorizontalScroll'");
    view = finder.findRequiredView(source, R.id.agent_horizontal_container, "field 'agentHorizontalContainer'");
    target.agentHorizontalContainer = finder.castView(view, R.id.agent_horizontal_container, "field 'agentHorizontalContainer'");
    view = finder.findRequiredView(source, R.id.agent_horizontal_scroll, "field 'agentHorizontalScroll'");
    target.agentHorizontalScroll = finder.castView(view, R.id.agent_horizontal_scroll, "field 'agentHorizontalScroll'");
    // A lookup that fails throws out of bind, so the fields after it stay unassigned; mainCoor,
    // bound last, is set only when every earlier id was found.
    view = finder.findRequiredView(source, R.id.main_coor, "field 'mainCoor'");
    target.mainCoor = finder.castView(view, R.id.main_coor, "field 'mainCoor'");
  }

  /**
   * Nulls every bound field so the target no longer holds the view tree; after this the fields
   * must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.packages = null;
    target.imagesRecyclerContainer = null;
    target.rentals = null;
    target.rentalHorizontalContainer = null;
    target.busServices = null;
    target.busServicesContainer = null;
    target.agents = null;
    target.agentsContainer = null;
    target.toolbar = null;
    target.actionBarTitle = null;
    target.imagesHorizontalContainer = null;
    target.imagesHorizontalScroll = null;
    target.rentalHorizontalScroll = null;
    target.rentalRecyclerContainer = null;
    target.busHorizontalContainer = null;
    target.busHorizontalScroll = null;
    target.agentHorizontalContainer = null;
    target.agentHorizontalScroll = null;
    target.mainCoor = null;
  }
}
