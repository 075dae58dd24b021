/*
 * Binds ten view fields of a HolidayDetailActivity to the views with matching resource ids, and
 * clears them again. bind looks up each id in source through the finder and casts the result to
 * the field's type. unbind nulls the same ten fields. The quoted field names go only into the
 * finder's error messages.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class HolidayDetailActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.HolidayDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * All ten lookups use findRequiredView, so the layout must contain every one of these ids, or
   * binding fails on the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.holiday_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.holiday_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.progress_holiday, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_holiday, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.expire_date, "field 'expire'");
    target.expire = finder.castView(view, R.id.expire_date, "field 'expire'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.description, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.holiday_type, "field 'holidayType'");
    target.holidayType = finder.castView(view, R.id.holiday_type, "field 'holidayType'");
    view = finder.findRequiredView(source, R.id.expire_overlay, "field 'expireOverlay'");
    target.expireOverlay = finder.castView(view, R.id.expire_overlay, "field 'expireOverlay'");
    // The view with id imageView is bound to collapseImage, a ViewPager field, so the cast needs
    // that view to be a pager.
    view = finder.findRequiredView(source, R.id.imageView, "field 'collapseImage'");
    target.collapseImage = finder.castView(view, R.id.imageView, "field 'collapseImage'");
    view = finder.findRequiredView(source, R.id.detail_bookmark, "field 'holidayBookmark'");
    target.holidayBookmark = finder.castView(view, R.id.detail_bookmark, "field 'holidayBookmark'");
    view = finder.findRequiredView(source, R.id.collapses, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapses, "field 'collapsingToolbarLayout'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no reference to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.indicator = null;
    target.linearLayout = null;
    target.progressBar = null;
    target.expire = null;
    target.descriptionText = null;
    target.holidayType = null;
    target.expireOverlay = null;
    target.collapseImage = null;
    target.holidayBookmark = null;
    target.collapsingToolbarLayout = null;
  }
}
