/*
 * Binds the seven view fields of a HolidayFragment to the views in its layout, and clears them
 * again. bind looks up each id through the Finder and casts the view to the field's type. A
 * required view that is absent stops binding with an error. unbind sets the same fields back to
 * null, so the fragment holds no views after its view is torn down.
 */
package com.quanorel.waypyay.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class HolidayFragment$$ViewBinder<T extends HolidayFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // The third argument names the target field, so the error raised for a missing id or a
        // wrong view type says which field failed.
        view = finder.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch'");
        target.toolbarSearch = finder.castView(view, R.id.toolbar_search, "field 'toolbarSearch'");

        view = finder.findRequiredView(source, R.id.search_by_location, "field 'searchByLocation'");
        target.searchByLocation = finder.castView(view, R.id.search_by_location, "field 'searchByLocation'");

        view = finder.findRequiredView(source, R.id.rentalRecycler, "field 'autofitRecyclerView'");
        target.autofitRecyclerView = finder.castView(view, R.id.rentalRecycler, "field 'autofitRecyclerView'");

        view = finder.findRequiredView(source, R.id.holiday_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.holiday_refresh, "field 'swipeRefreshLayout'");

        view = finder.findRequiredView(source, R.id.error_cloud, "field 'errorImageView'");
        target.errorImageView = finder.castView(view, R.id.error_cloud, "field 'errorImageView'");

        view = finder.findRequiredView(source, R.id.holiday_error_status, "field 'errorStatus'");
        target.errorStatus = finder.castView(view, R.id.holiday_error_status, "field 'errorStatus'");

        view = finder.findRequiredView(source, R.id.coor, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coor, "field 'coordinatorLayout'");
    }

    @Override
    public void unbind(T target) {
        // This list must mirror bind. A field added to or removed from one method needs the same
        // change in the other.
        target.toolbarSearch = null;
        target.searchByLocation = null;
        target.autofitRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.errorImageView = null;
        target.errorStatus = null;
        target.coordinatorLayout = null;
    }

}
