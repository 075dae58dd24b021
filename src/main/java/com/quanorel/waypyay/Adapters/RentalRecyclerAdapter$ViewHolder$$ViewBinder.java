/*
 * Generated ButterKnife binder for RentalRecyclerAdapter rows. bind looks up four required views
 * by id (image, name text, bookmark icon and card) and casts each into the matching holder field.
 * unbind sets all four fields back to null.
 */
package com.quanorel.waypyay.Adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

//****
//Don't change or modify anything in this class because this is auto-generated class.
//****
public class RentalRecyclerAdapter$ViewHolder$$ViewBinder<T extends RentalRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes the lookup fail, and the quoted description names the field in that
    // error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rental_card_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.rental_card_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.rental_card_text, "field 'rentaltext'");
    target.rentaltext = finder.castView(view, R.id.rental_card_text, "field 'rentaltext'");
    view = finder.findRequiredView(source, R.id.rental_bookmark, "field 'rental_bookmark'");
    target.rental_bookmark = finder.castView(view, R.id.rental_bookmark, "field 'rental_bookmark'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.item_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.rentaltext = null;
    target.rental_bookmark = null;
    target.cardView = null;
  }
}
