/*
 * Shows one rental record: its name, description, availability, contact lines, image pager and a
 * bookmark toggle. onCreate reads a ParcelableModel from the launching intent, keeps its id, name
 * and extra, and wires the toolbar and bookmark. It then calls populateDetails, which loads the
 * record through DbQueries into the rental field and fills the views. onStart rebuilds the contact
 * rows from rental, so populateDetails must already have run. Each contact line holding a
 * phone-like run gets a call button whose dialog lists the valid numbers and opens the dialer on
 * the one picked.
 */
package com.quanorel.waypyay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.quanorel.waypyay.Adapters.ImagePagerAdapter;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.HolidayBase;
import com.quanorel.waypyay.util.ColorUtils;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.util.JsonUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RentalDetailActivity extends AppCompatActivity {


    /**
     * Primary key of the rental, taken from the intent's model; every DbQueries call in this class
     * is keyed on it.
     */
    private int id;
    @Bind(R.id.imageView)
    ViewPager collapseImage;
    /**
     * Set by populateDetails and read by addContacts; it is null until populateDetails has run.
     */
    private HolidayBase rental;

    @Bind(R.id.collapses)
    CollapsingToolbarLayout collapsingToolbarLayout;
    private String title;
    @Bind(R.id.description)
    TextView descriptionText;

    @Bind(R.id.holiday_type)
    TextView holidayType;

    private String url;
    /**
     * Looked up by hand in onCreate rather than bound, so it must be assigned before
     * populateDetails uses it.
     */
    FloatingActionButton fab;
    @Bind(R.id.progress_holiday)
    ProgressBar progressBar;
    @Bind(R.id.expire_date)
    TextView expire;
    @Bind(R.id.expire_overlay)
    TextView expireOverlay;
    @Bind(R.id.holiday_layout)
    LinearLayout linearLayout;


    @Bind(R.id.rental_contacts)
    TextView rentalContacts;
    @Bind(R.id.rental_contacts_container)
    LinearLayout rentalContactsContainer;

    @Bind(R.id.detail_bookmark)
    ImageView holidayBookmark;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;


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
        toolbar.getParent().bringChildToFront(toolbar);

        // The launching intent must carry a ParcelableModel under "parcel"; without it model is
        // null and the next line throws.
        ParcelableModel model = getIntent().getParcelableExtra("parcel");
        id = model.getId();
        // The content is hidden and the toolbar disabled here, then shown and enabled again at the
        // end of populateDetails.
        linearLayout.setVisibility(View.INVISIBLE);
        collapsingToolbarLayout.setEnabled(false);


        title = model.getName();
        collapsingToolbarLayout.setTitle(title);

        holidayType.setText(title);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        url = model.getExtra();
        fab = ((FloatingActionButton) findViewById(R.id.fab));

        rentalContacts.setText(getString(R.string.detail_descrip_title));
        TextStyler.applyToView(this, rentalContacts, 1, true, true);

        // ColorUtils holds a static context, assigned here before its first getColor call below.
        ColorUtils.context = this;
        holidayBookmark.setColorFilter(ColorUtils.getColor(DbQueries.loadRental(id).getBookmark()));
        holidayBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bookmark is reread from the database on each click and flipped between 0 and
                // 1, writing the new value and recoloring the icon; any other stored value leaves
                // both unchanged.
                switch (DbQueries.loadRental(id).getBookmark()) {
                    case 0:
                        DbQueries.setRentalBookmark(id, 1);
                        holidayBookmark.setColorFilter(ColorUtils.getColor(1));
                        break;
                    case 1:
                        DbQueries.setRentalBookmark(id, 0);
                        holidayBookmark.setColorFilter(ColorUtils.getColor(0));
                        break;
                }

            }
        });

        populateDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        addContacts(rentalContactsContainer);
    }

    /**
     * Method for formatting and adding the contact number when clicked will call the numbers
     *
     * @param addressHolder - the layout to add and call numbers
     */
    public void addContacts(LinearLayout addressHolder) {
        final PhoneNumberUtil phoneHelper = PhoneNumberUtil.getInstance();
        // onStart runs again after the dialer, so the rows of the last start are replaced.
        addressHolder.removeAllViews();

        // A null or empty contact string leaves the container with no rows; otherwise it is parsed
        // as a JSON array of contact lines.
        String contactString = rental.getContacts();
        if (contactString != null && contactString.length() > 0) {
            final String[] contacts = JsonUtils.parseStringArray(contactString);


            for (int i = 0; i < contacts.length; i++) {
                // Inflated against the container but not attached, so the row gets the container's
                // layout params and is added explicitly at the end of the loop.
                View addressLayout = getLayoutInflater().inflate(R.layout.item_bus_detail, addressHolder, false);

                TextView addressField = (TextView) addressLayout.findViewById(R.id.address_field);
                final ImageButton imageButton = (ImageButton) addressLayout.findViewById(R.id.address_call);

                // Inside one character class the nested brackets form a union, so this matches any
                // run of five or more characters drawn from digits, '+', '*', '-' and whitespace;
                // for "Reception Ph: 01-234567" the run found is " 01-234567", leading space
                // included.
                final Pattern phonePattern = Pattern.compile("[\\d+[\\s-]*\\d+]{5,}");


                addressField.setText(contacts[i] + "\n");
                TextStyler.applyToView(this, addressField, 1, true, false);

                Linkify.addLinks(addressField, phonePattern, "tel:");
                addressField.setTextIsSelectable(true);

                Matcher  addressMatcher = phonePattern.matcher(contacts[i]);
                if (!addressMatcher.find()) {
                    // INVISIBLE rather than GONE keeps the button's space in the row.
                    imageButton.setVisibility(View.INVISIBLE);

                } else {
                    final int finalI = i;
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Matcher  currentPhoneMatcher = phonePattern.matcher(contacts[finalI]);
                            final ArrayAdapter<String> phoneNumbers = new ArrayAdapter<String>(RentalDetailActivity.this, R.layout.dialog_call_title);
                            String firstPhoneNumber = "";
                            String title="";


                            while (currentPhoneMatcher.find()) {

                                try {
                                    // Only runs longer than five characters count here, so a
                                    // contact whose sole run is exactly five characters shows the
                                    // button yet yields an empty list and an empty title, because
                                    // indexOf of "" is 0.
                                    if (currentPhoneMatcher.group().length() > 5) {
                                        if (firstPhoneNumber.length() == 0) {
                                            firstPhoneNumber = currentPhoneMatcher.group();

                                        }
                                        // Hyphens are dropped before parsing against default
                                        // region "MM"; only numbers PhoneNumberUtil reports valid
                                        // are listed, and a run it cannot parse is skipped by the
                                        // catch below.
                                        if (phoneHelper.isValidNumber(phoneHelper.parse(currentPhoneMatcher.group().replace("-", ""), "MM"))) {
                                            phoneNumbers.add(currentPhoneMatcher.group().replace("-", ""));
                                        }


                                    }

                                } catch (NumberParseException e) {


                                }

                            }

                            // The title is the text before the first qualifying run, even if that
                            // run failed validation; in the example above it is "Reception Ph:",
                            // which becomes "Reception " once the label is stripped.
                            title = contacts[finalI].substring(0, contacts[finalI].indexOf(firstPhoneNumber));

                            // The three labels are removed separately and case-sensitively, so
                            // other spellings such as "PH:" stay in the title.
                            if (title.contains("Ph:"))
                                title = title.replace("Ph:", "");
                            if (title.contains("ph:"))
                                title = title.replace("ph:", "");
                            if (title.contains("Ph : "))
                                title = title.replace("Ph : ", "");

                            /**
                             * Do the calling here
                             */
                            showCallDialog(phoneNumbers, title);


                        }
                    });
                }
                addressHolder.addView(addressLayout);


            }
        }

    }

    /**
     * showing the direct calling dialog
     *
     * @param phoneNumbers - list of all phones
     * @param title        - the supplier name or address
     */
    public void showCallDialog(final ArrayAdapter<String> phoneNumbers, String title) {

        // The dialog's title row is a call icon beside the inflated title text, padded by
        // margin_extra_short, and its body is the adapter's number list.
        AlertDialog.Builder builder = new AlertDialog.Builder(RentalDetailActivity.this);



        //Set custom title
        TextView titleTXT = (TextView) (getLayoutInflater().inflate(R.layout.dialog_call_title, null));

        ImageView callImg = new ImageView(this);
        callImg.setImageResource(R.mipmap.ic_call_black_48dp);

        LinearLayout parent = new LinearLayout(this);

        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(callImg);
        parent.addView(titleTXT);
        parent.setGravity(Gravity.CENTER_VERTICAL);


        int margin = (int) getResources().getDimension(R.dimen.margin_extra_short);

        parent.setPadding(margin, margin, margin, margin);

        titleTXT.setPadding(margin, 0, 0, 0);


        titleTXT.setText(title);


        TextStyler.applyToView(this, titleTXT, 1, true, false);


        //build the dialog


        builder.setCustomTitle(parent);

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        // The tapped row's number is read back from the same adapter, so an empty adapter leaves
        // only the title and the cancel button.
        builder.setAdapter(phoneNumbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /**
                 * Open the dialer with the chosen number
                 */
                String calledNumber = phoneNumbers.getItem(which);

                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + calledNumber));

                // Any exception from starting the dialer, such as no app handling the intent, is
                // shown as a toast instead.
                try {
                    startActivity(callIntent);

                } catch (Exception e) {
                    Toast.makeText(RentalDetailActivity.this, R.string.sim_no_question, Toast.LENGTH_LONG).show();

                }


            }
        });


        builder.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        collapsingToolbarLayout.setTitle(title);
        TextStyler.applyToView(getBaseContext(), collapsingToolbarLayout, 1, true, false);

    }

    public void populateDetails() {
        progressBar.setVisibility(View.GONE);
        rental = DbQueries.loadRental(id);
        // split takes a regex, so the bar is escaped; each piece is prefixed with a newline, space
        // and newline, and trim drops the leading one, so "A|B" ends as A, newline, space,
        // newline, B.
        String[] array = rental.getDescription().split("\\|");

        String description = "";
        for (int i = 0; i < array.length; i++) {
            description += "\n \n" + array[i];

        }

        descriptionText.setText(description.trim());

        // Only a status equal to "available", ignoring case, hides the overlay; any other status
        // leaves it showing.
        if (rental.getStatus().equalsIgnoreCase("available")) {
            expireOverlay.setVisibility(View.GONE);
        }


        final String dateString = rental.getOnlineEnquiry();
        // The online-enquiry value decides the button: "available" in any case makes it open
        // BookActivity, anything else hides it.
        if (dateString.equalsIgnoreCase("available")) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getBaseContext(), BookActivity.class);

                    // BookActivity gets the same id, name and url, with "ENQ_RENTAL" as the extra
                    // tag.
                    in.putExtra("parcel", new ParcelableModel(id, title, "ENQ_RENTAL", url));

                    startActivity(in);
                }
            });

        } else {
            fab.setVisibility(View.GONE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(RentalDetailActivity.this, "Sorry you can rent the expired items", Toast.LENGTH_LONG).show();

                }
            });
            TextStyler.applyToView(getBaseContext(), fab, 1, true, false);
            TextStyler.applyToView(getBaseContext(), descriptionText, 1, true, false);
            TextStyler.applyToView(getBaseContext(), holidayType, 1, true, false);
            TextStyler.applyToView(getBaseContext(), expire, 1, true, false);

        }


        // The enquiry string itself becomes the text of expire, whichever branch ran.
        expire.setText(dateString);

        final ArrayList<String> imageUrls = new ArrayList<>();
        // The first image URL is always added, even if null or empty, and the second only when
        // non-empty, so the list holds one or two entries; each getter here reloads the rental
        // from DbQueries instead of using rental.
        imageUrls.add(DbQueries.loadRental(id).getUrl1());
        if (DbQueries.loadRental(id).getUrl2() != null && DbQueries.loadRental(id).getUrl2().length() > 0) {
            imageUrls.add(DbQueries.loadRental(id).getUrl2());

        }

        collapseImage.setAdapter(new ImagePagerAdapter(imageUrls));
        // The indicator is attached only after the pager has its adapter; its fill and stroke both
        // use PrimaryColor, read through ContextHolder.
        indicator.setViewPager(collapseImage);
        indicator.setFillColor(ContextHolder.getInstance().getContext().getResources().getColor(R.color.PrimaryColor));
        indicator.setStrokeColor(ContextHolder.getInstance().getContext().getResources().getColor(R.color.PrimaryColor));

        // Undoes the hiding done in onCreate now that all content is filled.
        collapsingToolbarLayout.setEnabled(true);
        linearLayout.setVisibility(View.VISIBLE);
    }

}
