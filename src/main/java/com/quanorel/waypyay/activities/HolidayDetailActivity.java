/*
 * Shows one holiday record. The id and name come from a parcel on the launching intent, and the
 * full record is reloaded by id through DbQueries to fill the title, description, expiry text,
 * bookmark tint and image pager. onCreate binds the views, sets up the toolbar and the bookmark
 * toggle, then calls populateDetails, which shows the hidden content layout once it is filled. The
 * buy button's listener depends on expiry: an expired record only shows a toast, and any other
 * record starts BookActivity with a new parcel.
 */
package com.quanorel.waypyay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.quanorel.waypyay.Adapters.ImagePagerAdapter;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.ColorUtils;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.util.DateFormatter;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Landmark;

import java.util.ArrayList;
import java.util.List;

public class HolidayDetailActivity extends AppCompatActivity {

    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.holiday_layout)
    LinearLayout linearLayout;
    @Bind(R.id.progress_holiday)
    ProgressBar progressBar;
    @Bind(R.id.expire_date)
    TextView expire;
    @Bind(R.id.description)
    TextView descriptionText;
    @Bind(R.id.holiday_type)
    TextView holidayType;
    @Bind(R.id.expire_overlay)
    TextView expireOverlay;

    @Bind(R.id.imageView)
    ViewPager collapseImage;
    @Bind(R.id.detail_bookmark)
    ImageView holidayBookmark;

    @Bind(R.id.collapses)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Found with findViewById in onCreate rather than bound, so it stays null until onCreate
     * reaches that line; populateDetails uses it and must run afterwards.
     */
    private FloatingActionButton buyButton;
    /**
     * Key for every DbQueries lookup and for both bookmark writes.
     */
    private int id;
    private Landmark holiday;
    /**
     * holidayName is reused by onResume and by the booking parcel; url is the incoming parcel's
     * extra, passed on unchanged to BookActivity.
     */
    private String holidayName, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Moves the toolbar to the end of its parent's drawing order so it draws above the
        // collapsing layout.
        toolbar.getParent().bringChildToFront(toolbar);
        // The launching intent must carry a ParcelableModel under "parcel", because the next line
        // dereferences it.
        ParcelableModel landmark = getIntent().getParcelableExtra("parcel");
        id = landmark.getId();
        // The content stays hidden and collapsing stays off until the end of populateDetails turns
        // both on.
        linearLayout.setVisibility(View.INVISIBLE);
        collapsingToolbarLayout.setEnabled(false);

        holidayName = landmark.getName();

        collapsingToolbarLayout.setTitle(holidayName);
        holidayType.setText(holidayName);
        TextStyler.applyToActivity(this, 1, true, false);
        TextStyler.applyToView(this, holidayType, 1, true, false);
        TextStyler.applyToView(this, descriptionText, 1, true, false);
        // A transparent expanded title means the name shows in the toolbar only once it collapses;
        // holidayType shows it in the body.
        collapsingToolbarLayout.setExpandedTitleColor(this.getResources().getColor(android.R.color.transparent));
        url = landmark.getExtra();
        buyButton = (FloatingActionButton) findViewById(R.id.fab);
        TextStyler.applyToView(this, buyButton, 1, true, false);

        // Assigned before the first ColorUtils.getColor call below.
        ColorUtils.context = this;
        holidayBookmark.setColorFilter(ColorUtils.getColor(DbQueries.loadHoliday(id).getBookmark()));

        // Toggles the bookmark between group 0 and group 1
        holidayBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored bookmark on every click rather than a cached value, so the
                // toggle follows the database. A stored value other than 0 or 1 matches no case,
                // and the click then does nothing.
                switch (DbQueries.loadHoliday(id).getBookmark()) {

                    case 0: {
                        DbQueries.setHolidayBookmark(id, 1);
                        holidayBookmark.setColorFilter(ColorUtils.getColor(1));
                        break;
                    }
                    case 1: {
                        DbQueries.setHolidayBookmark(id, 0);
                        holidayBookmark.setColorFilter(ColorUtils.getColor(0));
                        break;
                    }
                }
            }
        });

        populateDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the title and restyles the collapsing layout on every resume, using the base
        // context.
        collapsingToolbarLayout.setTitle(holidayName);
        TextStyler.applyToView(getBaseContext(), collapsingToolbarLayout, 1, true, false);
    }

    /**
     * Loads the landmark again by id. expiredDate holds the expiry date, image1Url is the first
     * image and image2Url is an optional second image.
     */
    public void populateDetails() {
        progressBar.setVisibility(View.GONE);

        // Loads the record synchronously, then fills the fields from it.
        holiday = DbQueries.loadHoliday(id);
        final String des = holiday.getDescription();
        // Description paragraphs are separated by '|'
        final String[] parts = des.split("\\|");
        String descrip = "";
        // For "A|B" the loop builds "\n \nA\n \nB"; trim then strips the leading newline and
        // space, which leaves "A\n \nB".
        for (String part : parts) {
            descrip += "\n \n" + part;
        }

        descriptionText.setText(descrip.trim());
        TextStyler.applyToView(this, descriptionText, 1, true, false);
        final String date = holiday.getExpiredDate();


        expireOverlay.setVisibility(View.VISIBLE);
        // Year, month and day; falls back to a fixed date when the value can't be parsed
        String[] dateArr= new String[3];
        // Splits on '-' and keeps the first two characters of the third piece, so for a value
        // shaped like yyyy-mm-ddThh:mm the day part is dd. A value with fewer than three pieces, a
        // day piece shorter than two characters, or a null value throws and lands in the catch.
        try {
            dateArr[0] = date.split("-")[0];
            dateArr[1] = date.split("-")[1];
            dateArr[2] = date.split("-")[2].substring(0, 2);
        }catch (Exception e)
        {
            dateArr[0]="2016";
            dateArr[1]="12";
            dateArr[2]="31";
        }


        new DateFormatter();
        // Expiry is decided from the raw string; the split pieces are used only for the display
        // text in the else branch.
        if (DateFormatter.isExpired(date)) {
            expire.setText("Expired");
            expireOverlay.setVisibility(View.VISIBLE);
            // For an expired record the overlay stays visible and the buy button only shows a
            // toast.
            buyButton.setOnClickListener(new OnbuyClick());
        } else {
            DateFormatter dateFormatter = new DateFormatter();

            expire.setText(dateFormatter.format(this, dateArr[0], dateArr[1], dateArr[2]));
            Log.d("Expire date", date);
            expireOverlay.setVisibility(View.GONE);

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent booking = new Intent(getBaseContext(), BookActivity.class);
                    // The parcel carries the stored id and name, the fixed type tag "ENQ_TRAVEL",
                    // and the url from the incoming parcel.
                    booking.putExtra("parcel", new ParcelableModel(id, holidayName, "ENQ_TRAVEL", url));
                    startActivity(booking);
                }
            });

            TextStyler.applyToView(this, expire, 1, true, false);
        }

        ArrayList<String> imageUrls = new ArrayList<>();
        // image1Url is always the first page; image2Url is added only when it is non-empty, so
        // the pager has one or two pages.
        imageUrls.add(DbQueries.loadHoliday(id).getImage1Url());
        if (DbQueries.loadHoliday(id).getImage2Url() != null && DbQueries.loadHoliday(id).getImage2Url().length() > 0)
            imageUrls.add(DbQueries.loadHoliday(id).getImage2Url());

        // The pager gets its adapter before the indicator is attached to it.
        collapseImage.setAdapter(new ImagePagerAdapter(imageUrls));
        indicator.setViewPager(collapseImage);

        // The colours are read through ContextHolder's context, not through this activity.
        indicator.setFillColor(ContextHolder.getInstance().getContext().getResources().getColor(R.color.PrimaryColor));
        indicator.setStrokeColor(ContextHolder.getInstance().getContext().getResources().getColor(R.color.PrimaryColor));

        // The content is shown only after every field above has been filled.
        collapsingToolbarLayout.setEnabled(true);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used only for expired records: it shows a toast and starts nothing.
     */
    private class OnbuyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Toast.makeText(HolidayDetailActivity.this, "Sorry you can buy the expired items", Toast.LENGTH_LONG).show();
        }
    }
}
