/*
 * Connects BookActivity's form fields, toolbar, button and image to the views of its layout, and
 * releases them. bind finds each view by id in the source through the finder, casts it to the
 * field's type and assigns it; unbind nulls the same eight fields. A layout lacking any of these
 * ids fails in bind.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import com.quanorel.waypyay.R;

public class BookActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.BookActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The quoted names appear only in the exception raised for a missing or mistyped view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.book_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.book_tool, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.book_tool, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.book_seats, "field 'bookseats'");
    target.bookseats = finder.castView(view, R.id.book_seats, "field 'bookseats'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'name'");
    target.name = finder.castView(view, R.id.book_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.remark_book, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remark_book, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.calanderView, "field 'calenderPick'");
    target.calenderPick = finder.castView(view, R.id.calanderView, "field 'calenderPick'");
    view = finder.findRequiredView(source, R.id.bookImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.bookImage, "field 'imageView'");
  }

  /**
   * Called when the binding is released, leaving the activity with no references to its views.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.toolbar = null;
    target.bookseats = null;
    target.name = null;
    target.fab = null;
    target.remarks = null;
    target.calenderPick = null;
    target.imageView = null;
  }
}
