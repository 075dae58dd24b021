/*
 * Connects RentalDetailActivity's annotated view fields to the views of its layout and releases
 * them again. bind looks up each view by resource id through the ButterKnife Finder and casts it
 * to the field's declared type. unbind sets the same twelve fields back to null. The quoted field
 * names only serve as descriptions in the messages raised when a lookup or cast fails. bind has to
 * run after the layout is set, since every lookup is against views already present in source.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class RentalDetailActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.RentalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched with findRequiredView, so a layout lacking any of these ids fails the
    // whole bind instead of leaving a field null. castView then turns the plain View into the
    // field's type, such as ViewPager or CirclePageIndicator.
    view = finder.findRequiredView(source, R.id.rental_contacts, "field 'rentalContacts'");
    target.rentalContacts = finder.castView(view, R.id.rental_contacts, "field 'rentalContacts'");
    view = finder.findRequiredView(source, R.id.rental_contacts_container, "field 'rentalContactsContainer'");
    target.rentalContactsContainer = finder.castView(view, R.id.rental_contacts_container, "field 'rentalContactsContainer'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.holiday_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.holiday_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.progress_holiday, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_holiday, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.expire_date, "field 'expire'");
    target.expire = finder.castView(view, R.id.expire_date, "field 'expire'");
    view = finder.findRequiredView(source, R.id.expire_overlay, "field 'expireOverlay'");
    target.expireOverlay = finder.castView(view, R.id.expire_overlay, "field 'expireOverlay'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.description, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.holiday_type, "field 'holidayType'");
    target.holidayType = finder.castView(view, R.id.holiday_type, "field 'holidayType'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'collapseImage'");
    target.collapseImage = finder.castView(view, R.id.imageView, "field 'collapseImage'");
    view = finder.findRequiredView(source, R.id.collapses, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapses, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.detail_bookmark, "field 'holidayBookmark'");
    target.holidayBookmark = finder.castView(view, R.id.detail_bookmark, "field 'holidayBookmark'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order, so the activity stops holding the views.
    // Nothing here touches the view hierarchy itself.
    target.rentalContacts = null;
    target.rentalContactsContainer = null;
    target.indicator = null;
    target.linearLayout = null;
    target.progressBar = null;
    target.expire = null;
    target.expireOverlay = null;
    target.descriptionText = null;
    target.holidayType = null;
    target.collapseImage = null;
    target.collapsingToolbarLayout = null;
    target.holidayBookmark = null;
  }
}
