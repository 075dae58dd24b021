/*
 * Copies each view this detail screen needs from its inflated layout into the matching field of
 * BusDetailActivity, looking every one up by resource id through the ButterKnife finder and
 * casting it to the field's type. bind runs when the activity calls ButterKnife.bind after
 * setContentView, so all the fields are set before any other setup code reads them. unbind clears
 * the same eighteen fields, so the activity stops holding those views once it lets them go.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class BusDetailActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.BusDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Does the lookups one after another, each as a find followed by a cast into the field. The text
   * passed with each id is used only to name the field in the error message if that lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not allow a missing view: if the layout has no view with this id,
    // binding fails right here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.customScrollView, "field 'customScrollView'");
    target.customScrollView = finder.castView(view, R.id.customScrollView, "field 'customScrollView'");
    view = finder.findRequiredView(source, R.id.image_pager, "field 'imagePager'");
    target.imagePager = finder.castView(view, R.id.image_pager, "field 'imagePager'");
    view = finder.findRequiredView(source, R.id.descrip, "field 'detailDescrip'");
    target.detailDescrip = finder.castView(view, R.id.descrip, "field 'detailDescrip'");
    view = finder.findRequiredView(source, R.id.route, "field 'route'");
    target.route = finder.castView(view, R.id.route, "field 'route'");
    view = finder.findRequiredView(source, R.id.extra, "field 'extra'");
    target.extra = finder.castView(view, R.id.extra, "field 'extra'");
    view = finder.findRequiredView(source, R.id.call_card, "field 'callCard'");
    target.callCard = finder.castView(view, R.id.call_card, "field 'callCard'");
    view = finder.findRequiredView(source, R.id.call_home, "field 'callHome'");
    target.callHome = finder.castView(view, R.id.call_home, "field 'callHome'");
    view = finder.findRequiredView(source, R.id.descrip_title, "field 'desTitle'");
    target.desTitle = finder.castView(view, R.id.descrip_title, "field 'desTitle'");
    view = finder.findRequiredView(source, R.id.extra_title, "field 'extraTitle'");
    target.extraTitle = finder.castView(view, R.id.extra_title, "field 'extraTitle'");
    view = finder.findRequiredView(source, R.id.descrip_container, "field 'desContainer'");
    target.desContainer = finder.castView(view, R.id.descrip_container, "field 'desContainer'");
    view = finder.findRequiredView(source, R.id.route_container, "field 'routeContainer'");
    target.routeContainer = finder.castView(view, R.id.route_container, "field 'routeContainer'");
    view = finder.findRequiredView(source, R.id.extra_container, "field 'extraContainer'");
    target.extraContainer = finder.castView(view, R.id.extra_container, "field 'extraContainer'");
    view = finder.findRequiredView(source, R.id.actionBarTitle, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.actionBarTitle, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.titleName, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.titleName, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.bookmark_star, "field 'bookMarkStar'");
    target.bookMarkStar = finder.castView(view, R.id.bookmark_star, "field 'bookMarkStar'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.premium_view, "field 'premiumView'");
    target.premiumView = finder.castView(view, R.id.premium_view, "field 'premiumView'");
  }

  /**
   * Sets to null every field that bind filled, and no others. A field added to bind must also be
   * cleared here, or the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.customScrollView = null;
    target.imagePager = null;
    target.detailDescrip = null;
    target.route = null;
    target.extra = null;
    target.callCard = null;
    target.callHome = null;
    target.desTitle = null;
    target.extraTitle = null;
    target.desContainer = null;
    target.routeContainer = null;
    target.extraContainer = null;
    target.actionBarTitle = null;
    target.titleName = null;
    target.bookMarkStar = null;
    target.indicator = null;
    target.premiumView = null;
  }
}
