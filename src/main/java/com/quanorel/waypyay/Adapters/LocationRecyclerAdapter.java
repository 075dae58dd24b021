/*
 * Lists Location2 places by name and implements SectionIndexer, so a fast-scroll control can label
 * positions with one of a fixed set of section strings. getSectionForPosition matches a place's
 * first character against the labels built in the constructor, and getSections returns those same
 * labels. Row taps go to a listener of the nested OnItemClickListener type, which takes the view
 * first and the position second; the Events listener used by the other adapters takes them the
 * other way round.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.data.Location2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> implements SectionIndexer
{

    private Context context;
    private OnItemClickListener clickListener;

    private List<Location2> places;
    private List<String> sectionLabels = new ArrayList<>();


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @Bind(R.id.location_text)
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // clickListener is assigned only through setOnItemClickListener, so it has to be set
            // before the first tap reaches this call.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public LocationRecyclerAdapter(
            Context context, List<Location2> places) {
        this.context = context;
        this.places = places;
        // The 28 section labels are fixed here. Their order in this list defines the section
        // indexes, so inserting or reordering an entry shifts the section of every later label.
        sectionLabels = Arrays.asList("\u1000", "\u1001", "\u1002", "\u1004",
                "\u1005", "\u1006", "\u1007", "\u1008", "\u100a", "\u100c", "\u1010", "\u1011", "\u1012", "\u1013",
                "\u1014", "\u1015", "\u1016", "\u1017", "\u1018", "\u1019", "\u101a", "\u101b", "\u101c", "\u101d",
                "\u101e", "\u101f", "\u1021", "\u1025");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only the first listener is kept; later calls leave the existing one in place.
        if(clickListener==null) {
            this.clickListener = listener;
        }
    }

    /**
     * getNameAt and getTagAt read straight from the place list, so a position must lie between 0
     * and getItemCount() - 1.
     */
    public String getNameAt(int position){
        return places.get(position).getName();
    }

    public String getTagAt(int position){
        return places.get(position).getTag();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels.toArray();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the end use the last place; unknown first characters map to section 0
        String character = places.get(
                position >= places.size() ? places.size() - 1 : position).getFirstCharacter();
        // Example: a place whose first character equals the fourth label gets section 3, because
        // indexOf returns the first matching index.
        return sectionLabels.contains(character) ? sectionLabels.indexOf(character) : 0;
    }

    @Override
    public int getItemCount()
    {
        return places.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.dialog_location, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position)
    {
        holder.textView.setText(places.get(position).getName());
        text.font.styling.TextStyler.applyToView(context, holder.textView, 1, true, false);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
