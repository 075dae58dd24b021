/*
 * Shows a list of objects as image-and-caption tiles in a RecyclerView, treating every entry as an
 * ItemModel. bindItem sets the caption and picks an image from the entry's image value: three
 * fixed keys load bundled drawables, any other string is passed to Glide as its source, and null
 * loads the placeholder. Each tile click goes to the listener with its position, but only once one
 * has been set.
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

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollAdapter extends RecyclerView.Adapter<HorizontalScrollAdapter.ItemViewHolder>   {

    /**
     * Holds the caller's list itself, and it may be null, in which case getItemCount reports 0.
     */
    private List<Object> items;
    private Context mContext;


    /**
     * Returns the raw entry; any bounds check is left to the list's own get.
     */
    public Object getItemAtPosition(int position){
        return items.get(position);
    }


    /**
     * After these lines the field refers to the list the caller passed in, not to a new copy of
     * it.
     */
    public HorizontalScrollAdapter(Context context, List<Object> items) {
        mContext = context;
        this.items = new ArrayList<>();
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        if (items == null){
            return 0;
        }else
            return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Each entry is cast to ItemModel, so an entry of any other type throws ClassCastException
     * during binding.
     */
    public void bindItem(ItemViewHolder holder, int position){

        // Text is styled only when non-null. Otherwise the recycled view is cleared.
        if(((ItemModel) items.get(position)).getText() != null){
            holder.textLocations.setText(((ItemModel) items.get(position)).getText());
            text.font.styling.TextStyler.applyToView(mContext,holder.textLocations,1,true,true);
        }else{
            holder.textLocations.setText("");
        }


        // "all_bus", "all_trip" and "all_rental" load bundled drawables, each with its own
        // placeholder. Every other non-null value goes to Glide as the image source, with the
        // generic placeholder.
        if(((ItemModel) items.get(position)).getImageUrl() != null){
            switch (((ItemModel) items.get(position)).getImageUrl()){
                case "all_bus": Glide.with(mContext).load(R.drawable.all_bus).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder).into(holder.itemImageLocations);
                    break;
                case "all_trip": Glide.with(mContext).load(R.drawable.all_trip).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.mipmap.way_bus).into(holder.itemImageLocations);
                    break;
                case "all_rental": Glide.with(mContext).load(R.drawable.all_rental).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.wp_car).into(holder.itemImageLocations);
                    break;
                default: Glide.with(mContext).load(((ItemModel) items.get(position)).getImageUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder).into(holder.itemImageLocations);
                    break;
            }




        }else
            Glide.with(mContext).load(R.drawable.placeholder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder).into(holder.itemImageLocations);


    }



    private OnItemClickListener listener;


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View v;
        // Replaces mContext with the parent's context each time a holder is created, so the
        // context that later bindings use comes from the RecyclerView.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(R.layout.item_locations, null);

        return new ItemViewHolder(v);
    }


    /**
     * Only the first listener is kept, and later calls do nothing.
     */
    public void setClickListener(OnItemClickListener listener){
        if(this.listener == null) {
            this.listener = listener;
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.item_image_locations)ImageView itemImageLocations;
        @Bind(R.id.text_locations)TextView textLocations;

        public ItemViewHolder(View root) {
            super(root);
            ButterKnife.bind(this,root);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks that come before a listener is set are dropped.
            if(listener != null)listener.onItemClick(this.getAdapterPosition(),view);

        }

    }

}
