/*
 * Shows Holiday records as cards in a RecyclerView, each with an image, a shortened title, a
 * formatted expiry date, a bookmark state and a book button. onCreateViewHolder inflates the card
 * and bindItem fills it from the holiday at that position, also reading whether it has expired.
 * moveToTop, addHolidays, setHolidays and clear change the list and notify the RecyclerView.
 * Clicks on the card, the bookmark area or the book button go to the single listener, along with
 * the position and the clicked view.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Model.Holiday;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.ColorUtils;
import com.quanorel.waypyay.util.DateFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HolidayRecyclerAdapter extends RecyclerView.Adapter<HolidayRecyclerAdapter.ViewHolder> {
    private List<Holiday> holidays = new ArrayList<>();
    private Context context;
    /**
     * Copies the given entries, so a null list leaves the adapter empty.
     */
    public HolidayRecyclerAdapter(List<Holiday> data, Context context){
        this.context = context;
        if(data != null){
            this.holidays.addAll(data);
        }

    }


    /**
     * Keeps the caller's list itself, not a copy, so moveToTop, addHolidays and clear change that
     * list from then on.
     */
    public void setHolidays(List<Holiday> holidays){
        this.holidays = holidays;
        notifyDataSetChanged();
    }

    /**
     * Moves an entry to the front and redraws every row; for example [A, B, C] with position 2
     * becomes [C, A, B].
     */
    public void moveToTop(int position){

        Holiday holiday = getHoliday(position);
        holidays.remove(position);
        holidays.add(0,holiday);
        notifyDataSetChanged();

    }

    public Holiday getHoliday(int position){
        return holidays.get(position);
    }

    private OnItemClickListener listener;

    /**
     * Only the first listener is kept, and later calls are ignored.
     */
    public void setClickListener(OnItemClickListener listener){
        if(this.listener == null) {
            this.listener = listener;
        }
    }



    @Override
    public int getItemCount() {
        return holidays.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_holiday, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Fills one card. ColorUtils is given the context before getColor is called, and the date text
     * and font styling read the context field.
     */
    public void bindItem(ViewHolder holder, int position){


        String[] expire = new String[3];

        // A value shaped "YYYY-MM-DD..." splits on "-" into year, month and the first two
        // characters of the day part. Any exception, such as a null date, fewer than three parts
        // or a day part shorter than two characters, switches to fixed fallback values instead.
        try {
            expire[0] =  holidays.get(position).getExpiredDate().split("-")[0];
            expire[1] =  holidays.get(position).getExpiredDate().split("-")[1];
            expire[2] =  holidays.get(position).getExpiredDate().split("-")[2].substring(0,2);
        }catch (Exception ex){
            expire[0] = "2016";
            expire[1] = "12";
            expire[2] = "31";
        }


        holder.expire.setText(new DateFormatter().format(context,expire[0],expire[1],expire[2]));
        // context is a static field of ColorUtils, so it is shared by every user of that class.
        ColorUtils.context = context;
        // Index 0 shows the not-bookmarked label and tint, and any other index shows the
        // bookmarked ones.
        if(holidays.get(position).getIndex() == 0){
            holder.bookmark.setText("Bookmark");
            holder.bookmark.setTextColor(context.getResources().getColor(R.color.transperant_gray));
            holder.bookmarkstar.setColorFilter(ColorUtils.getColor(0));


        }else {
            holder.bookmark.setText("Bookmarked");
            holder.bookmark.setTextColor(context.getResources().getColor(R.color.AccentColor));
            holder.bookmarkstar.setColorFilter(ColorUtils.getColor(1));

        }

        // An expired holiday shows the overlay and removes the book button; otherwise the overlay
        // turns INVISIBLE and still keeps its space in the layout.
        if(new DateFormatter().isExpired(holidays.get(position).getExpiredDate())){
            holder.overlay.setVisibility(View.VISIBLE);
            holder.book.setVisibility(View.GONE);
        }else {
            holder.book.setVisibility(View.VISIBLE);

            holder.overlay.setVisibility(View.INVISIBLE);
        }

        // Titles over 25 characters are cut to 25 with "..." added, so a 30-character name shows
        // as 28 characters.
        if(holidays.get(position).getName().length() > 25){
            holder.holidayText.setText(holidays.get(position).getName().substring(0,25) + "...");
        }else {
            holder.holidayText.setText(holidays.get(position).getName());
        }

        // The card image and the round profile image load the same URL and differ only in
        // placeholder, with fitCenter applied to the card image alone.
        Glide.with(context).load(holidays.get(position).getImage1Url())
                .fitCenter()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .into(holder.imageView);

        Glide.with(context).load(holidays.get(position).getImage1Url())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.way_bus)
                .into(holder.profileView);

        text.font.styling.TextStyler.applyToView(context,holder.expire,1,true,false);
        text.font.styling.TextStyler.applyToView(context,holder.book,1,true,false);
        text.font.styling.TextStyler.applyToView(context,holder.holidayText,1,true,false);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.holiday_card_image) ImageView imageView;
        @Bind(R.id.holiday_card_text) TextView holidayText;
        @Bind(R.id.card_expire) TextView expire;
        @Bind(R.id.expire_overlay) TextView overlay;
        @Bind(R.id.holiday_card_book) Button book;
        @Bind(R.id.holiday_star) ImageView bookmarkstar;
        @Bind(R.id.holiday_bookmark) TextView bookmark;
        @Bind(R.id.profile_image) CircleImageView profileView;

        @Bind(R.id.bookmark_view) RelativeLayout bookmark_view;
        @Bind(R.id.holiday_click_container)
        RelativeLayout click_container;

        /**
         * The row, bookmark_view and book all go to the same listener. The view argument tells
         * them apart.
         */
        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this,root);
            root.setOnClickListener(this);
            bookmark_view.setOnClickListener(this);
            book.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            listener.onItemClick(this.getAdapterPosition(),view);

        }
    }

    /**
     * The parameter hides the field, so holidays.size() is the number added; with 4 rows and 3
     * added, rows 4 to 6 are reported as inserted.
     */
    public void addHolidays(List<Holiday> holidays){
        int size = this.holidays.size();
        this.holidays.addAll(holidays);
        notifyItemRangeInserted(size, holidays.size());
    }

    /**
     * Empties the list held now, which after setHolidays is the caller's list.
     */
    public void clear(){
        holidays.clear();
        notifyDataSetChanged();
    }




}
