/*
 * Copies the four views of a bus row into a BusViewHolder and clears them again. bind looks up
 * each view by its id in source and casts it to the field's type, so the layout must contain all
 * four ids. unbind sets the same four fields back to null.
 */
package com.quanorel.waypyay.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class BusRecyclerAdapter$BusViewHolder$$ViewBinder<T extends BusRecyclerAdapter.BusViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is missing from source, and castView throws if the
        // view cannot be cast to the field type; either failure names the field in its message.
        target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.route = finder.castView((View) finder.findRequiredView(source, R.id.route, "field 'route'"), R.id.route, "field 'route'");
        target.premiumView = finder.castView((View) finder.findRequiredView(source, R.id.premium_view, "field 'premiumView'"), R.id.premium_view, "field 'premiumView'");
        target.bookmarkstar = finder.castView((View) finder.findRequiredView(source, R.id.bookmark_star, "field 'bookmarkstar'"), R.id.bookmark_star, "field 'bookmarkstar'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.route = null;
        target.premiumView = null;
        target.bookmarkstar = null;
    }
}
