/*
 * Builds a vertical list of sections; each row is a title plus a horizontally scrolling list of
 * items, and tapping an item opens a matching screen. The adapter starts with five placeholder
 * AllItems whose item lists are null, and callers fill rows in with updateItem. bindItem hides any
 * row whose title is null or empty. For other rows it sets up a new horizontal LinearLayoutManager
 * and HorizontalScrollAdapter for the row's items. Item taps are routed by the item's type string
 * to an activity after Analytics.logEvent is called, while title taps go to the optional listener
 * given to setItemClickListener.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Model.AllItems;
import com.quanorel.waypyay.Model.ItemModel;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.Custom_titleView;
import com.quanorel.waypyay.activities.AgentActivity;
import com.quanorel.waypyay.activities.BusActivity;
import com.quanorel.waypyay.activities.BusDetailActivity;
import com.quanorel.waypyay.activities.RentalActivity;
import com.quanorel.waypyay.activities.RentalDetailActivity;
import com.quanorel.waypyay.activities.TravelActivity;

import java.util.ArrayList;
import java.util.List;

public class RowAdapter extends RecyclerView.Adapter<RowAdapter.HorizontalItemViewHolder>{

    /**
     * The context is taken from the parent in inflateViewHolder and then used by bindItem and the
     * click handlers, so it is set only once the first row has been created.
     */
    private Context context;
    /**
     * A raw list whose elements are read back as AllItems by getItem and bindItem; an element of
     * any other type would fail at those casts.
     */
    private List items = new ArrayList<>();
    private Intent intent;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(HorizontalItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public HorizontalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AllItems getItem(int position){
        return (AllItems) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Fills in the five placeholder rows, so getItemCount is 5 before any real data arrives.
     */
    public RowAdapter() {
        if(items.size() == 0) {
            loadSampleItems();
            this.notifyDataSetChanged();
        }
    }

    public class HorizontalItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.packages)
        Custom_titleView packages;
        @Bind(R.id.horizontal_recycler)
        RecyclerView horizontalRecycler;

        public HorizontalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            packages.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Title taps are dropped when no listener has been set.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    /**
     * Example: rows 0 and 4 have empty titles, so bindItem hides them. Rows 1 to 3 show the title
     * Travel with an invisible list until updateItem supplies real items.
     */
    public void loadSampleItems() {
        items.add(new AllItems("",
                null));

        items.add(new AllItems("Travel",
                null));

        items.add(new AllItems("Travel",
                null));

        items.add(new AllItems("Travel",
                null));


        items.add(new AllItems("",
                null));
    }

    /**
     * Replaces one row's section and redraws only that row. The position must already exist,
     * because List.set does not grow the list.
     */
    public void updateItem(int position, AllItems data) {
        items.set(position, data);
        notifyItemChanged(position);
    }

    public HorizontalItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new HorizontalItemViewHolder(
                inflater.inflate(R.layout.item_horizontal_items, null));
    }

    public void bindItem(HorizontalItemViewHolder holder, final int position)
    {
        AllItems modelItems = (AllItems) items.get(position);
        // A row is shown only when its title is non-null and non-empty; otherwise the else branch
        // collapses the row, its title and its list with GONE.
        if (modelItems.getData() != null && modelItems.getData().length() > 0)
        {
            holder.horizontalRecycler.setVisibility(View.VISIBLE);
            holder.packages.setVisibility(View.VISIBLE);
            // All three views are made visible again because a recycled holder may have been
            // hidden by an earlier binding to an empty row.
            holder.itemView.setVisibility(View.VISIBLE);

            holder.packages.setText(modelItems.getData());
            text.font.styling.TextStyler.applyToView(context, holder.packages, 1, true, true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.horizontalRecycler.setLayoutManager(linearLayoutManager);
            holder.horizontalRecycler.setHasFixedSize(false);
            holder.horizontalRecycler.setNestedScrollingEnabled(false);
            holder.horizontalRecycler.setHorizontalFadingEdgeEnabled(true);
            holder.horizontalRecycler.setHorizontalScrollBarEnabled(true);
            // INVISIBLE rather than GONE keeps the space the list takes up, so a titled row keeps
            // its layout even when it has no items.
            if (modelItems.getItems() != null && modelItems.getItems().size() > 0) {
                holder.horizontalRecycler.setVisibility(View.VISIBLE);
            } else {
                holder.horizontalRecycler.setVisibility(View.INVISIBLE);
            }

            // A new adapter is built on every bind from the row's items, and the click handler
            // reads the tapped item back from that adapter.
            final HorizontalScrollAdapter scrollAdapter =
                    new HorizontalScrollAdapter(context, modelItems.getItems());
            scrollAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // This position is within the horizontal list and shadows the row position
                    // passed to bindItem.
                    ItemModel model = (ItemModel) scrollAdapter.getItemAtPosition(position);
                    // Types are compared ignoring case. The types ending in _all open the list
                    // screen for their category without extras, and a type that matches no branch
                    // does nothing.
                    if(model.getType().equalsIgnoreCase("rental_all")) {
                        com.quanorel.waypyay.util.Analytics.logEvent(
                                "btn.click", "mainScreen_rental.clickAll", "all");
                        intent = new Intent(context, RentalActivity.class);
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("holiday_all")) {
                        com.quanorel.waypyay.util.Analytics.logEvent(
                                "btn.click", "mainScreen_travel.clickAll", "all");
                        intent = new Intent(context, TravelActivity.class);
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("bus_all")) {
                        com.quanorel.waypyay.util.Analytics.logEvent(
                                "btn.click", "mainScreen_services.clickAll", "all");
                        intent = new Intent(context, BusActivity.class);
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("agent_all")) {
                        com.quanorel.waypyay.util.Analytics.logEvent("btn.click",
                                "mainScreen_agents.clickItem", model.getText());
                        intent = new Intent(context, AgentActivity.class);
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("rental")) {
                        com.quanorel.waypyay.util.Analytics.logEvent("btn.click",
                                "mainScreen_rental.clickItem", model.getText());
                        // The rental detail screen receives the item's id, tag and image URL
                        // together with the fixed string ENQ_RENTAL, in one ParcelableModel stored
                        // under the key parcel.
                        ParcelableModel parcelableModel = new ParcelableModel(model.getId(),
                                model.getTag(), "ENQ_RENTAL", model.getImageUrl());
                        intent = new Intent(context, RentalDetailActivity.class);
                        intent.putExtra("parcel", parcelableModel);
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("holiday")) {
                        com.quanorel.waypyay.util.Analytics.logEvent(
                                "btn.click", "mainScreen_travel.searchItem", model.getTag());
                        intent = new Intent(context, TravelActivity.class);
                        // Holiday items open the travel list with the item's tag passed as the
                        // search extra, the same tag that is logged.
                        intent.putExtra("search", model.getTag());
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("bookmark")) {
                        com.quanorel.waypyay.util.Analytics.logEvent(
                                "btn.click", "mainScreen_services.clickItem.bookmark", model.getText());
                        Intent intent = new Intent(context, BusDetailActivity.class);
                        intent.putExtra("id", model.getId());
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("bus")) {
                        com.quanorel.waypyay.util.Analytics.logEvent(
                                "btn.click", "mainScreen_services.clickItem", model.getText());
                        Intent intent = new Intent(context, BusDetailActivity.class);
                        intent.putExtra("id", model.getId());
                        context.startActivity(intent);
                    } else if(model.getType().equalsIgnoreCase("agent")) {
                        com.quanorel.waypyay.util.Analytics.logEvent("btn.click",
                                "mainScreen_agents.clickItem", model.getText());
                        Intent intent = new Intent(context, AgentActivity.class);
                        // Agent items pass their id as agent_id, while agent_all opens the agent
                        // screen with no extra.
                        intent.putExtra("agent_id", model.getId());
                        context.startActivity(intent);
                    }
                }
            });
            holder.horizontalRecycler.setAdapter(scrollAdapter);
        }
        else {
            holder.horizontalRecycler.setVisibility(View.GONE);
            holder.packages.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        // Only the first listener assigned is kept.
        if(itemClickListener == null) {
            this.itemClickListener = listener;
        }
    }
}
