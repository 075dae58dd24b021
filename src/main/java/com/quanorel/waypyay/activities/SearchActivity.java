/*
 * Shows search results for a query in four horizontal strips (packages, rentals, bus services,
 * agents) and refreshes three of them from a server search. onCreate binds views, shortens the
 * incoming query for the toolbar title and hides the strip containers. onStart renders the strips
 * from the local database and, when online, calls syncSearchResults, whose callback writes the
 * server rows into the database, restores their bookmarks and renders again. Each refresh method
 * queries DbQueries, shows or hides its title and container, maps rows to ItemModel and hands them
 * to a show method that rebuilds one row of clickable tiles. searchQuery is the shared state, set
 * in onCreate and read by every later refresh.
 */
package com.quanorel.waypyay.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanorel.waypyay.Model.Holiday;
import com.quanorel.waypyay.Model.ItemModel;
import com.quanorel.waypyay.Model.ModelList;
import com.quanorel.waypyay.Model.Rental;
import com.quanorel.waypyay.Model.ServiceModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.Custom_titleView;
import com.quanorel.waypyay.api.SearchApi;
import com.quanorel.waypyay.data.Agent2;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.HolidayBase;
import com.quanorel.waypyay.data.Landmark;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.util.NetworkUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound view fields have no access modifier so the ButterKnife binder in this package can assign
 * them; they are null until ButterKnife.bind runs in onCreate.
 */
public class SearchActivity  extends AppCompatActivity {
     /**
      * Trimmed and possibly shortened text from the launching intent; stays null when the intent
      * has no EXTRA_TEXT, and that null is then what onStart passes to the refresh methods.
      */
     private String searchQuery;
    @Bind(R.id.packages)
    Custom_titleView packages;
    @Bind(R.id.images_recycler_container)
    LinearLayout imagesRecyclerContainer;
    @Bind(R.id.rentals)
    Custom_titleView rentals;
    @Bind(R.id.rental_horizontal_container)
    LinearLayout rentalHorizontalContainer;
    @Bind(R.id.bus_services)
    Custom_titleView busServices;
    @Bind(R.id.bus_services_container)
    LinearLayout busServicesContainer;
    @Bind(R.id.agents)
    Custom_titleView agents;
    @Bind(R.id.agents_container)
    LinearLayout agentsContainer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.actionBar_title_)
    TextView actionBarTitle;
    @Bind(R.id.images_horizontal_container)
    LinearLayout imagesHorizontalContainer;
    @Bind(R.id.images_horizontal_scroll)
    HorizontalScrollView imagesHorizontalScroll;
    @Bind(R.id.rental_horizontal_scroll)
    HorizontalScrollView rentalHorizontalScroll;

    @Bind(R.id.rental_recycler_container)
    LinearLayout rentalRecyclerContainer;
    @Bind(R.id.bus_horizontal_container)
    LinearLayout busHorizontalContainer;
    @Bind(R.id.bus_horizontal_scroll)
    HorizontalScrollView busHorizontalScroll;
    @Bind(R.id.agent_horizontal_container)
    LinearLayout agentHorizontalContainer;
    @Bind(R.id.agent_horizontal_scroll)
    HorizontalScrollView agentHorizontalScroll;
    @Bind(R.id.main_coor)
    CoordinatorLayout mainCoor;
    /**
     * Value of the intent's "tag" extra, written to the debug log in onCreate.
     */
    private String tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView: the binder looks the ids up in the layout just set, and
        // every view field used below is null until this line.
        ButterKnife.bind(this);

        //setup toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBarTitle.setText(getString(R.string.toolbar_name));
        TextStyler.applyToView(SearchActivity.this,toolbar,1,true,true);


        Intent intent = getIntent();
        // Without EXTRA_TEXT the title keeps the toolbar_name string and searchQuery stays null.
        if (intent != null && intent.hasExtra(Intent.EXTRA_TEXT)) {
            searchQuery = intent.getStringExtra(Intent.EXTRA_TEXT);
            tag=intent.getStringExtra("tag");
            Log.d("TAG","{"+tag+"}");
            searchQuery = searchQuery.trim();
            // Queries of 18 characters or fewer are kept whole. A longer query with a dash keeps
            // only its first two dash-separated parts, e.g. "North-South-East-West" (21 chars)
            // becomes "North-South", and that result can still exceed 18. A longer query without a
            // dash is cut to its first 18 characters.
            if (searchQuery.length() > 18) {
                if (searchQuery.contains("-")) {
                    // split drops trailing empty strings, so "abcdefghijklmnopqrs-" (20 chars)
                    // yields one part, takes the else branch and becomes "abcdefghijklmnopqrs".
                    if (searchQuery.split("-").length >= 2 && searchQuery.split("-")[1] != null) {
                        searchQuery = searchQuery.split("-")[0] +"-"+ searchQuery.split("-")[1];

                    }else{

                        searchQuery=searchQuery.split("-")[0];
                    }
                }else {
                    searchQuery = searchQuery.substring(0, 18);
                }
            }
            // searchQuery itself was overwritten above, so the shortened text is also what the
            // database and server searches use.
            actionBarTitle.setText(searchQuery);
        }



        // The four containers start hidden; each refresh call shows its own container and title
        // only when it finds rows.
        imagesRecyclerContainer.setVisibility(View.GONE);
        rentalHorizontalContainer.setVisibility(View.GONE);
        busServicesContainer.setVisibility(View.GONE);
        agentsContainer.setVisibility(View.GONE);
        // Tapping a strip's title opens that section's activity without passing the query; the
        // agents title opens AboutActivity.
        rentals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SearchActivity.this,RentalActivity.class);
                startActivity(i);
            }
        });
        busServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SearchActivity.this,BusActivity.class);
                startActivity(i);
            }
        });
        agents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SearchActivity.this,AboutActivity.class);
                startActivity(i);
            }
        });
        packages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SearchActivity.this,TravelActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Runs on every start, including the return from activities opened here, so the strips are
     * rebuilt each time. Local rows render first so the screen fills before any network reply.
     * Agents come only from the database and take no part in the sync.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshPackages(searchQuery);
        refreshBusServices(searchQuery);
        refreshRentals(searchQuery);
        refreshAgents();
        // When connected, the sync callback later re-renders rentals, packages and bus services
        // from the database, after the server rows are saved or, on failure, from the unchanged
        // database.
        if (NetworkUtils.isConnected(this)) {
            refreshPackages(searchQuery);
            refreshBusServices(searchQuery);
            refreshRentals(searchQuery);
            syncSearchResults(searchQuery);
        }



    }

    /**
     * The request is enqueued, so this returns at once and all database writes and re-rendering
     * happen in the callback. keyword is final so the callback can hand the same term to the
     * refresh methods.
     */
    public void syncSearchResults(final String keyword) {
        SearchApi searchApi = ApiClient.getRetrofit().create(SearchApi.class);
        searchApi.searchAll("v1", keyword, "all").enqueue(new Callback<ModelList>() {
            @Override
            public void onResponse(Response<ModelList> response, Retrofit meta) {
                ModelList searchResult = response.body();
                // An error status has no body: handled as a failure.
                if (searchResult == null) {
                    onFailure(new NullPointerException());
                    return;
                }
                // Each of the three sections follows the same order: read the flagged rows, save
                // every server row, then write the saved bookmark values back by id.
                List<Rental> rentals = searchResult.getCarRentals();
                // Read before the saves below, so the bookmark loop works from the rows as they
                // stood before this response.
                List<HolidayBase> oldRentals = DbQueries.loadRentalsWithFlag();
                for (Rental rental : rentals) {
                    // A server Rental is stored as a HolidayBase row, one constructor argument per
                    // model field.
                    HolidayBase rentalRow = new HolidayBase(rental.getIndex(),rental.getContacts(),rental.getDescription(),rental.getEndDate(),rental.getOnlineEnquiry(),rental.getId(),rental.getName(),rental.getTag(),rental.getPopularity(),rental.getPackagePrice(),rental.getRegion(),rental.getStartDate(),rental.getCarStatus(),rental.getImage1Url(),rental.getImage2Url(),rental.getSquareUrl());
                    rentalRow.save();
                }
                // Writes each pre-save row's bookmark back against its id once the new rows are
                // saved.
                for (HolidayBase oldRental : oldRentals) {
                    DbQueries.setRentalBookmark(oldRental.getId(), oldRental.getBookmark());
                }
                List<Holiday> travels= searchResult.getTravels();
                // Holiday objects become Landmark rows; the flagged Landmark rows are read before
                // the saves, as for rentals.
                List<Landmark> landmarks=DbQueries.loadHolidaysWithFlag();
                for (Holiday travel : travels) {
                    Landmark landmark= new Landmark(travel.getIndex(),travel.getContacts(),travel.getDescription(),travel.getExpiredDate(),travel.getFromPlace(),travel.getId(),travel.getImage1Url(),travel.getImage2Url(),travel.getName(),travel.getOnlineEnquiry(),travel.getPopularity(),travel.getRank(),travel.getTag(),travel.getToPlace(),travel.getTravelEndDate(),travel.getTravelStartDate());
                    landmark.save();
                }
                for (Landmark landmark : landmarks) {
                    Log.d(landmark.getName(),"Bookmarked");
                    DbQueries.setHolidayBookmark(landmark.getId(), landmark.getBookmark());
                }
                List<ServiceModel> services= searchResult.getServices();
                List<RentalBase> rentalBases=DbQueries.loadServicesWithFlag();
                for (ServiceModel model : services) {
                    // ServiceModel objects become RentalBase rows, and the flagged RentalBase rows
                    // read just above get their bookmarks rewritten after the saves.
                    RentalBase rental= new RentalBase(model.getId(),model.getName(),model.getRoutes(),model.getContacts(),0,model.getFirstCharacter(),model.getExtra(),model.getUrl1(),model.getUrl2(),model.getRank(),model.getTicketDelivery(),model.getSequence());
                    rental.save();
                }


                for (RentalBase rentalBase : rentalBases) {
                    DbQueries.setServiceBookmark(rentalBase.getId(), rentalBase.getBookmark());
                }
                // Renders from the database rather than from searchResult, so the strips show what
                // the keyword search finds after the saves.
                refreshRentals(keyword);
                refreshPackages(keyword);
                refreshBusServices(keyword);
            }

            @Override
            public void onFailure(Throwable t) {
                refreshRentals(keyword);
                refreshPackages(keyword);
                refreshBusServices(keyword);
                t.printStackTrace();
            }
        });
    }


    /**
     * Searches the local rental rows (HolidayBase) for term and rebuilds the rentals strip; each
     * tile gets the row's name, square image URL and tag, and showRentals uses the name as the
     * click extra.
     */
    public void refreshRentals(String term) {
        List<HolidayBase> rentalRows = DbQueries.searchRentals(term);
        // Null and empty results both hide the title and the container, so a section with no match
        // takes no space.
        if (rentalRows != null && rentalRows.size() > 0) {
            rentalHorizontalContainer.setVisibility(View.VISIBLE);
            rentals.setVisibility(View.VISIBLE);
            List<ItemModel> items = new ArrayList<>(rentalRows.size());
            for (HolidayBase rentalRow : rentalRows) {
                items.add(new ItemModel(rentalRow.getName(), rentalRow.getSquareUrl(), rentalRow.getTag()));
            }
            showRentals(items);
        } else {
            rentals.setVisibility(View.GONE);
            rentalHorizontalContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Bus service rows (RentalBase) map to name, first image URL and routes; the routes string
     * becomes the "search" extra when a tile is tapped.
     */
    public void refreshBusServices(String term) {
        List<RentalBase> sequences = DbQueries.searchServices(term);
        if (sequences != null && sequences.size() > 0) {
            busServicesContainer.setVisibility(View.VISIBLE);
            busServices.setVisibility(View.VISIBLE);
            List<ItemModel> items = new ArrayList<>(sequences.size());
            for (RentalBase sequence : sequences) {
                items.add(new ItemModel(sequence.getName(), sequence.getUrl1(), sequence.getRoutes()));
            }

            showBusServices(items);
        } else {
            busServices.setVisibility(View.GONE);
            busServicesContainer.setVisibility(View.GONE);
        }
    }






    /**
     * Package rows (Landmark) use their name both as tile text and as the tag, so tapping a tile
     * opens TravelActivity with that name as "search".
     */
    public void refreshPackages(String term) {
        List<Landmark> landmarks = DbQueries.searchHolidays(term);
        if (landmarks != null && landmarks.size() > 0) {
            packages.setVisibility(View.VISIBLE);
            imagesRecyclerContainer.setVisibility(View.VISIBLE);
            List<ItemModel> items = new ArrayList<>(landmarks.size());
            for (Landmark landmark : landmarks) {
                items.add(new ItemModel(landmark.getName(), landmark.getImage1Url(), landmark.getName()));
            }

            showPackages(items);
        } else {
            packages.setVisibility(View.GONE);
            imagesRecyclerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other sections this takes no term and lists the latest agents whatever the query.
     * The id is stored as a string tag, e.g. id 42 becomes "42", which showAgents parses back with
     * Integer.parseInt.
     */
    public void refreshAgents() {
        List<Agent2> agentRows = DbQueries.loadLatestAgents();
        if (agentRows != null && agentRows.size() > 0) {
            agents.setVisibility(View.VISIBLE);
            agentsContainer.setVisibility(View.VISIBLE);
            List<ItemModel> items = new ArrayList<>(agentRows.size());
            for (Agent2 agent : agentRows) {
                items.add(new ItemModel(agent.getName(), agent.getUrl1(), agent.getId() + ""));
            }
            showAgents(items);
        } else {
            agents.setVisibility(View.GONE);
            agentsContainer.setVisibility(View.GONE);
        }


    }


    public void showAgents(List<ItemModel> items) {
        // Clearing first keeps repeated refreshes, from onStart and from the sync callback, from
        // stacking duplicate tiles.
        agentHorizontalContainer.removeAllViews();
        for (ItemModel item : items) {
            // Copied into a final local because the anonymous click listener below can only read
            // final locals.
            final String tagValue = item.getTag();
            // Inflated with the container as parent but not attached, so the item layout's params
            // apply and the addView at the end attaches it exactly once.
            @SuppressWarnings("ResourceType") View view = getLayoutInflater().inflate(R.layout.item_locations, agentHorizontalContainer, false);
            TextView itemTextView = (TextView) view.findViewById(R.id.text_locations);
            itemTextView.setText(item.getText().trim());
            TextStyler.applyToView(SearchActivity.this,itemTextView,1,true,true);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_image_locations);
            // The image load is skipped once the activity is destroyed, which can happen before a
            // sync reply rebuilds the tiles; the tile is still added, without an image.
            if (SearchActivity.this.isActivityAlive()) {
                Glide.with(SearchActivity.this).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().placeholder(R.drawable.placeholder).into(imageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SearchActivity.this.getApplicationContext(), AgentActivity.class);
                    // The tag comes from getId() in refreshAgents, so parseInt turns it back into
                    // the agent's number for AgentActivity.
                    i.putExtra("agent_id",Integer.parseInt(tagValue));
                    SearchActivity.this.startActivity(i);
                }
            });
            agentHorizontalContainer.addView(view);
        }
    }


    /**
     * Same tile pattern as showAgents, with no trim on the text, the bus placeholder, and the
     * routes tag sent to BusActivity as "search".
     */
    public void showBusServices(List<ItemModel> items) {
        busHorizontalContainer.removeAllViews();
        for (ItemModel item : items) {
            final String tagValue = item.getTag();
            @SuppressWarnings("ResourceType") View view = getLayoutInflater().inflate(R.layout.item_locations, busHorizontalContainer, false);
            TextView itemTextView = (TextView) view.findViewById(R.id.text_locations);
            itemTextView.setText(item.getText());
            TextStyler.applyToView(SearchActivity.this,itemTextView,1,true,true);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_image_locations);
            if (SearchActivity.this.isActivityAlive()) {
                Glide.with(SearchActivity.this).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().placeholder(R.mipmap.way_bus).into(imageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SearchActivity.this, BusActivity.class);
                    i.putExtra("search", tagValue);
                    SearchActivity.this.startActivity(i);
                }
            });
            busHorizontalContainer.addView(view);
        }
    }


    public  void showRentals(List<ItemModel> items) {
        rentalHorizontalContainer.removeAllViews();
        for (ItemModel item : items) {
            final String text = item.getText();
            @SuppressWarnings("ResourceType") View view = getLayoutInflater().inflate(R.layout.item_locations, rentalHorizontalContainer, false);
            TextView itemTextView = (TextView) view.findViewById(R.id.text_locations);
            // Names longer than 10 characters are cut and marked, e.g. "Golden Land Cars" (16)
            // shows "Golden Lan..."; the click still sends the full name held in text.
            itemTextView.setText(item.getText().length() > 10 ? item.getText().substring(0,10)+"..." : item.getText());
            TextStyler.applyToView(SearchActivity.this,itemTextView,1,true,true);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_image_locations);
            if (SearchActivity.this.isActivityAlive()) {
                Glide.with(SearchActivity.this).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().placeholder(R.mipmap.way_bus).into(imageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SearchActivity.this, RentalActivity.class);
                    i.putExtra("search", text);
                    SearchActivity.this.startActivity(i);
                }
            });

            rentalHorizontalContainer.addView(view);
        }
    }

    /**
     * Fills imagesHorizontalContainer, while refreshPackages toggles the visibility of
     * imagesRecyclerContainer and the packages title.
     */
    public  void showPackages(List<ItemModel> items) {
        imagesHorizontalContainer.removeAllViews();
        for (ItemModel item : items) {
            final String tagValue = item.getTag();
            @SuppressWarnings("ResourceType") View view = getLayoutInflater().inflate(R.layout.item_locations, imagesHorizontalContainer, false);
            TextView itemTextView = (TextView) view.findViewById(R.id.text_locations);
            itemTextView.setText(item.getText());
            ImageView imageView = (ImageView) view.findViewById(R.id.item_image_locations);
            if (SearchActivity.this.isActivityAlive()) {
                Glide.with(SearchActivity.this).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().placeholder(R.mipmap.way_bus).into(imageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SearchActivity.this, TravelActivity.class);
                    i.putExtra("search", tagValue);
                    SearchActivity.this.startActivity(i);
                }
            });
            imagesHorizontalContainer.addView(view);
        }
    }


    @Override
    protected void onDestroy() {
        // Drops Glide's in-memory image cache as the activity goes, releasing the tile bitmaps;
        // copies kept on disk through DiskCacheStrategy.ALL stay.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu_search items show.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, behaves the same as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id==R.id.about){
            Intent i=new Intent(this,AboutActivity.class);
            startActivity(i);
        }
        // Returns true for every item, including ones matched by neither test, so none falls
        // through to the default handling.
        return true;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isActivityAlive() {
        return !(this instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed();
    }

}
