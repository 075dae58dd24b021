/*
 * Shows a list of RentalBase records as bus rows in a RecyclerView. Each row holds a name, the
 * routes, a premium badge and a bookmark star. onCreateViewHolder inflates the row layout and
 * onBindViewHolder fills it from the list entry at that position. Clicks on a row or its star go
 * to the one OnItemClickListener, with the adapter position and the clicked view. The context for
 * fonts and colors comes from setContext, so it must be set before rows are bound.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.data.RentalBase;

import java.util.ArrayList;
import java.util.List;

public class BusRecyclerAdapter extends RecyclerView.Adapter<BusRecyclerAdapter.BusViewHolder>  {
    /**
     * The adapter's own list: the constructor and addBuses copy the given entries into it, so
     * later changes to the caller's list do not show here.
     */
    private List<RentalBase> buses = new ArrayList<>();
    private Context mContext;

    /**
     * A null list leaves the adapter empty.
     */
    public BusRecyclerAdapter(List<RentalBase> data){
        if(data != null){
            this.buses.addAll(data);
        }

    }

    public void setContext(Context context){
        mContext = context;
    }
    /**
     * Appends the entries and redraws every row, not only the new ones.
     */
    public void addBuses(List<RentalBase> buses){
        this.buses.addAll(buses);
        notifyDataSetChanged();
    }

    public void clear(){
        buses.clear();
    }

    @Override
    public int getItemCount() {
        return buses.size();
    }

    @Override
    public BusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * Passing the parent with attachToRoot false lets the layout keep its own size rules while
     * RecyclerView attaches the view itself.
     */
    public BusViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new BusViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bus, parent, false),this);
    }


    private OnItemClickListener listener;

    /**
     * Only the first listener is kept, and any later call does nothing.
     */
    public void setClickListener(OnItemClickListener listener){
        if(this.listener == null) {
            this.listener = listener;
        }
    }






    public void onBindViewHolder(BusViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(BusViewHolder holder, int position){

        holder.name.setText(buses.get(position).getName());
        holder.route.setText(buses.get(position).getRoutes());
        // A rank of exactly 9999 shows the premium badge, and any other rank hides it with GONE so
        // it takes no space.
        if(buses.get(position).getRank()==9999){
            holder.premiumView.setVisibility(View.VISIBLE);

        }else {
            holder.premiumView.setVisibility(View.GONE);
        }


        // mContext stays null unless setContext was called, and both the styling here and the
        // color lookup below use it.
        text.font.styling.TextStyler.applyToView(mContext,holder.name,1,true,false);
        text.font.styling.TextStyler.applyToView(mContext,holder.route,1,true,false);

        // Bookmark 1 tints the star with PrimaryColor; 0 and any other value tint it light gray.
        switch (buses.get(position).getBookmark()){
            case 0:holder.bookmarkstar.setColorFilter(Color.LTGRAY);
                break;
            // From API 23 the color is resolved against the context's theme; older versions use
            // the overload without a theme.
            case 1: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.bookmarkstar.setColorFilter(mContext.getResources().getColor(R.color.PrimaryColor,mContext.getTheme()));
            } else {
                holder.bookmarkstar.setColorFilter(mContext.getResources().getColor(R.color.PrimaryColor));
            }
                break;
            default:holder.bookmarkstar.setColorFilter(Color.LTGRAY);
        }



    }


    /**
     * An inner class, so onClick reads the adapter's listener field directly.
     */
    public class BusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.name) TextView name;
        @Bind(R.id.route) TextView route;
        @Bind(R.id.premium_view) ImageView premiumView;
        @Bind(R.id.bookmark_star) ImageView bookmarkstar;



        public BusViewHolder(View root, BusRecyclerAdapter adapter) {
            super(root);

            ButterKnife.bind(this,root);

            // The row and the star both report to the same listener, which tells them apart by the
            // view argument.
            root.setOnClickListener(this);
            bookmarkstar.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns the row's current place in the adapter, which can differ
            // from the position it was bound at.
            listener.onItemClick(this.getAdapterPosition(),view);

        }
    }
}
