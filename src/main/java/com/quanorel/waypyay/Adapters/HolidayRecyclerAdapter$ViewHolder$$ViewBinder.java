/*
 * Fills the ten view fields of a holiday card's ViewHolder from its layout and clears them again.
 * bind finds each view by its id in source and casts it to the type of the field it goes into. The
 * ids include the card image, title, expiry text and overlay, book button, star, bookmark label
 * and its container, a click container and a round profile image. unbind sets all ten fields back
 * to null, so the holder keeps no views after it.
 */
package com.quanorel.waypyay.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

public class HolidayRecyclerAdapter$ViewHolder$$ViewBinder<T extends HolidayRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // If any of the ten ids is missing, or a view cannot be cast to its field's type, the
        // lookup throws with the field's name in the message.
        target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.holiday_card_image, "field 'imageView'"), R.id.holiday_card_image, "field 'imageView'");
        target.holidayText = finder.castView((View) finder.findRequiredView(source, R.id.holiday_card_text, "field 'holidayText'"), R.id.holiday_card_text, "field 'holidayText'");
        target.expire = finder.castView((View) finder.findRequiredView(source, R.id.card_expire, "field 'expire'"), R.id.card_expire, "field 'expire'");
        target.overlay = finder.castView((View) finder.findRequiredView(source, R.id.expire_overlay, "field 'overlay'"), R.id.expire_overlay, "field 'overlay'");
        target.book = finder.castView((View) finder.findRequiredView(source, R.id.holiday_card_book, "field 'book'"), R.id.holiday_card_book, "field 'book'");
        target.bookmarkstar = finder.castView((View) finder.findRequiredView(source, R.id.holiday_star, "field 'bookmarkstar'"), R.id.holiday_star, "field 'bookmarkstar'");
        target.bookmark = finder.castView((View) finder.findRequiredView(source, R.id.holiday_bookmark, "field 'bookmark'"), R.id.holiday_bookmark, "field 'bookmark'");
        target.bookmark_view = finder.castView((View) finder.findRequiredView(source, R.id.bookmark_view, "field 'bookmark_view'"), R.id.bookmark_view, "field 'bookmark_view'");
        target.click_container = finder.castView((View) finder.findRequiredView(source, R.id.holiday_click_container, "field 'click_container'"), R.id.holiday_click_container, "field 'click_container'");
        target.profileView = finder.castView((View) finder.findRequiredView(source, R.id.profile_image, "field 'profileView'"), R.id.profile_image, "field 'profileView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.holidayText = null;
        target.expire = null;
        target.overlay = null;
        target.book = null;
        target.bookmarkstar = null;
        target.bookmark = null;
        target.bookmark_view = null;
        target.click_container = null;
        target.profileView = null;
    }
}
