/*
 * Shows rental cards, each with a shortened name, a tinted bookmark icon and an image loaded by
 * Glide. The list can be replaced, appended to, cleared and reordered. Each mutator changes the
 * list and then notifies the RecyclerView, with a full refresh or, for appends, a ranged insert.
 * Taps on the card and on the bookmark icon both reach the same listener along with the tapped
 * view, so the listener can tell the two apart.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Model.Rental;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class RentalRecyclerAdapter extends RecyclerView.Adapter<RentalRecyclerAdapter.ViewHolder> {

    /**
     * This starts as the adapter's own list, and the constructor copies the given rentals into it.
     * setRentals, however, swaps in the caller's list itself.
     */
    private List<Rental> rentals = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.rental_card_image)
        ImageView imageView;
        @Bind(R.id.rental_card_text)
        TextView rentaltext;
        @Bind(R.id.rental_bookmark)
        ImageView rental_bookmark;
        @Bind(R.id.item_view)
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            rental_bookmark.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public RentalRecyclerAdapter(List<Rental> list, Context context) {
        this.context = context;
        if(list != null) {
            rentals.addAll(list);
        }
    }

    public void setRentals(List<Rental> rentals) {
        this.rentals = rentals;
        notifyDataSetChanged();
    }

    public Rental getRental(int position) {
        return rentals.get(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        // Only the first listener assigned is kept; later calls are ignored.
        if(itemClickListener == null) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Example: with rentals A, B, C, moveToTop(2) removes C and reinserts it at index 0, giving C,
     * A, B. The rental is read before removal, so it is not lost.
     */
    public void moveToTop(int position) {
        Rental rental = getRental(position);
        rentals.remove(position);
        rentals.add(0, rental);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rentals.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rental, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {

        // Names of 8 or more characters are cut to their first 8 and given a trailing "...", so a
        // 14-character name shows as 8 characters plus three dots.
        if(rentals.get(position).getName().length()>=8){
            holder.rentaltext.setText(rentals.get(position).getName().substring(0,8) + "...");

        }else{
            holder.rentaltext.setText(rentals.get(position).getName());
        }
            // ColorUtils holds its context in a static field, which is set here before the two
            // getColor calls below.
            ColorUtils.context = context;
         if(rentals.get(position).getIndex()==0){

             holder.rental_bookmark.setColorFilter(ColorUtils.getColor(0));
         }else{

             holder.rental_bookmark.setColorFilter(ColorUtils.getColor(1));
         }
        text.font.styling.TextStyler.applyToView(context, holder.rentaltext, 1, true, false);
        Glide.with(context)
                .load(rentals.get(position)
                        .getSquareUrl())
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.wp_car)
                .into(holder.imageView);
    }

    public void addRentals(List<Rental> rentalList) {
        // The old size is taken before adding, so it is the first inserted position. With 5
        // rentals and 3 new ones, positions 5 to 7 are reported as inserted.
        int size = rentals.size();
        rentals.addAll(rentalList);
        notifyItemRangeInserted(size, rentalList.size());
    }

    public void clear() {
        rentals.clear();
        notifyDataSetChanged();
    }
}
