/*
 * Displays a list of ItemModel entries as rows that each hold an image and a caption, and reports
 * row taps to a listener supplied at construction. RecyclerView's onCreateViewHolder and
 * onBindViewHolder just forward to inflateViewHolder and bindItem. Each VH binds its views with
 * ButterKnife and registers itself as its row's click handler. The adapter reads the caller's list
 * directly, so the list's size and contents at bind time decide what is shown.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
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
import com.quanorel.waypyay.Model.ItemModel;
import com.quanorel.waypyay.R;

import java.util.List;

public class LocationItemRecyclerAdapter extends RecyclerView.Adapter<LocationItemRecyclerAdapter.VH>
{

    private Context context;
    private List<ItemModel> items;
    private OnItemClickListener itemClickListener;

    public LocationItemRecyclerAdapter(Context context, List<ItemModel> items, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @Bind(R.id.text_locations)
        TextView textLocations;
        @Bind(R.id.item_image_locations)
        ImageView itemImageLocations;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current adapter position, which can differ from
            // the position it was bound at, or be RecyclerView.NO_POSITION while a layout is
            // pending.
            itemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public VH inflateViewHolder(ViewGroup parent, int viewType)
    {
      return new VH(
              LayoutInflater.from(parent.getContext()).
                      inflate(R.layout.item_locations, parent, false));
    }

    public void bindItem(VH holder, int position) {
        // Glide loads the item's image URL into the row's ImageView and shows the placeholder
        // drawable until the image arrives. Both the original and the resized image are cached on
        // disk, and the result cross-fades in.
        Glide.with(context)
                .load(items.get(position).getImageUrl())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                .into(holder.itemImageLocations);
        holder.textLocations.setText(items.get(position).getText());
    }
}
