/*
 * Shows holiday packages in a paged list with a search box, a location picker dialog,
 * pull-to-refresh and error views. Data reaches it in two ways: through callbacks from the shared
 * HolidayPresenter (onHolidaysFetched, showHolidays, replaceHolidays, handleLoadError,
 * showConnectionError) and through Otto events that report a sync, an empty result or an error. A
 * LoadingFooterAdapter wraps the HolidayRecyclerAdapter, and its load-more callback asks for the
 * next page. The loading flag keeps init and reloadHolidays from starting while one of them is
 * already running. onCreateView has to bind the views and create loading before onResume builds
 * the adapters, and those callbacks need the adapters in place.
 */
package com.quanorel.waypyay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.quanorel.waypyay.Adapters.HolidayRecyclerAdapter;
import com.quanorel.waypyay.Adapters.LoadingFooterAdapter;
import com.quanorel.waypyay.Adapters.LocationRecyclerAdapter;
import com.quanorel.waypyay.Events.ErrorEvent;
import com.quanorel.waypyay.Events.HideEvent;
import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Events.TagEvent;
import com.quanorel.waypyay.Model.Holiday;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.AutofitRecyclerView;
import com.quanorel.waypyay.Widget.RecyclerViewSectionTitleIndicator;
import com.quanorel.waypyay.presenter.HolidayPresenter;
import com.quanorel.waypyay.activities.BookActivity;
import com.quanorel.waypyay.activities.HolidayDetailActivity;
import com.quanorel.waypyay.activities.TravelActivity;
import com.quanorel.waypyay.sync.SyncAdapter;
import com.quanorel.waypyay.util.ColorUtils;
import com.quanorel.waypyay.util.DialogHelper;
import com.quanorel.waypyay.util.SearchQueryUtils;
import com.quanorel.waypyay.util.VersionPrefs;
import com.quanorel.waypyay.data.Ranking;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Landmark;
import com.quanorel.waypyay.data.Location2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Acts as its own refresh listener, search-text listener and row-click listener for the holiday
 * adapter.
 */
public class HolidayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, OnItemClickListener {
    private final String TAG = HolidayFragment.class.getName();
    /**
     * Static, so every instance of this fragment shares it. init and onDestroy set it back to 1,
     * and init's load-more callback adds one after each page request.
     */
    private static int pageNumber = 1;
    @Bind(R.id.toolbar_search)
    SearchView toolbarSearch;
    @Bind(R.id.search_by_location)
    ImageButton searchByLocation;
    private HolidayRecyclerAdapter holidayAdapter;
    private LoadingFooterAdapter loadMoreAdapter;
    private HolidayPresenter holidayPresenter;
    @Bind(R.id.rentalRecycler)
    AutofitRecyclerView autofitRecyclerView;
    @Bind(R.id.holiday_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_cloud)
    ImageView errorImageView;
    @Bind(R.id.holiday_error_status)
    TextView errorStatus;
    private List<Holiday> holidays;
    /**
     * Created in onCreateView. init and reloadHolidays skip their work while it is true.
     */
    private AtomicBoolean loading;
    /**
     * Version string from the last TagEvent. It is written to VersionPrefs only once the adapter
     * holds all HolidayPresenter.totalCount items.
     */
    private String holidayVersion;
    @Bind(R.id.coor)
    CoordinatorLayout coordinatorLayout;

    @Override
    public void onItemClick(int position, View view) {
        // The model is built for every kind of click. It carries the row's id, name and first
        // image url, plus the fixed tag ENQ_TRAVEL.
        ParcelableModel parcelableModel = new ParcelableModel(holidayAdapter.getHoliday(position).getId(), holidayAdapter.getHoliday(position).getName(), "ENQ_TRAVEL", holidayAdapter.getHoliday(position).getImage1Url());
        if (view.getId() == R.id.holiday_card_book) {
            Intent intent = new Intent(getContext(), BookActivity.class);
            intent.putExtra("parcel", parcelableModel);
            startActivity(intent);
        } else if (view.getId() == R.id.bookmark_view) {

            // index works as a bookmark flag that toggles: 0 becomes 1 and 1 becomes 0, and any
            // other value leaves the row unchanged. Each change is written to both the item and
            // the database, so a later updateBookmarks reads back the same value.
            switch (holidayAdapter.getHoliday(position).getIndex()) {

                case 0:
                    holidayAdapter.getHoliday(position).setIndex(1);
                    DbQueries.setHolidayBookmark(holidayAdapter.getHoliday(position).getId(), 1);
                    ((ImageView) view.findViewById(R.id.holiday_star)).setColorFilter(ColorUtils.getColor(1));

                    ((TextView) view.findViewById(R.id.holiday_bookmark)).setText("Bookmarked");
                    ((TextView) view.findViewById(R.id.holiday_bookmark)).setTextColor(getContext().getResources().getColor(R.color.AccentColor));

                    // The row is restyled first and moved afterwards. The Snackbar's View action
                    // scrolls the list to position 0.
                    holidayAdapter.moveToTop(position);
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "Bookmarked Move to Top", Snackbar.LENGTH_SHORT);

                    snackbar.setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            autofitRecyclerView.smoothScrollToPosition(0);
                        }
                    });

                    snackbar.show();

                    break;
                case 1:
                    holidayAdapter.getHoliday(position).setIndex(0);
                    DbQueries.setHolidayBookmark(holidayAdapter.getHoliday(position).getId(), 0);
                    ((ImageView) view.findViewById(R.id.holiday_star)).setColorFilter(ColorUtils.getColor(0));
                    ((TextView) view.findViewById(R.id.holiday_bookmark)).setText("Bookmark");
                    ((TextView) view.findViewById(R.id.holiday_bookmark)).setTextColor(getContext().getResources().getColor(R.color.transperant_gray));
                    break;
                default:
                    break;
            }
        } else {
                    // A click anywhere else opens the detail screen. The current query is first
                    // stored in TravelActivity, as onPause also does.
                    Intent intent = new Intent(getContext(), HolidayDetailActivity.class);
                    intent.putExtra("parcel", parcelableModel);
                    ((TravelActivity) getActivity()).setSearchQuery(toolbarSearch.getQuery().toString());

                    startActivity(intent);
        }

    }

    @Subscribe
    public void OnDataSynced(TagEvent event) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        holidayVersion = event.getData();
        init();

    }

    @Subscribe
    public void NoData(HideEvent hideEvent) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        autofitRecyclerView.setVisibility(View.VISIBLE);
        reloadHolidays();
    }

    @Subscribe
    public void Error(ErrorEvent errorEvent) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Toast.makeText(mContext, "Error Occured.Please reload", Toast.LENGTH_SHORT).show();
    }


    /**
     * Replaces the adapter's rows with one Holiday per landmark, passing sixteen landmark fields
     * in the constructor's order. A null or empty list shows the no-data views instead and leaves
     * loading untouched. The footer is hidden whenever a footer adapter exists.
     */
    public void showHolidays(List<Landmark> landmarks) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setFooterVisible(false);
        }
        if (autofitRecyclerView != null)
            autofitRecyclerView.setVisibility(View.VISIBLE);
        if (landmarks != null) {
            if (landmarks.size() > 0) {
                holidayAdapter.clear();
                List<Holiday> holidays = new ArrayList<Holiday>();

                for (Landmark landmark : landmarks) {
                    Holiday holiday = new Holiday(landmark.getBookmark(), landmark.getContacts(), landmark.getDescription(), landmark.getExpiredDate(), landmark.getFromPlace(), landmark.getId(), landmark.getImage1Url(), landmark.getImage2Url(), landmark.getName(), landmark.getOnlineEnquiry(), landmark.getPopularity(), landmark.getRank(), (landmark.getTag()), landmark.getToPlace(), landmark.getTravelEndDate(), landmark.getTravelStartDate());
                    holidays.add(holiday);
                }
                holidayAdapter.setHolidays(holidays);

                loading.set(false);

            } else {
                showNoData();
            }
        } else {
            showNoData();
        }
    }

    @Override
    public void onRefresh() {

        // When the query is empty, the list is reloaded, and a sync is also requested if there is
        // internet. When the box has text, the spinner stops and the search runs again instead.
        if (toolbarSearch.getQuery().toString().length() <= 0) {
            if (hasInternet()) {
                reloadHolidays();
                SyncAdapter.requestSync(mContext);
            } else {
                reloadHolidays();
            }


        } else {
            swipeRefreshLayout.setRefreshing(false);
            holidayPresenter.search(toolbarSearch.getQuery().toString());
        }
    }

    public void handleLoadError(Throwable error) {
        error.printStackTrace();
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        Toast.makeText(mContext, "Error Occured.Please reload", Toast.LENGTH_SHORT).show();

    }

    /**
     * Handles one fetched page. If the query is empty, the page is appended and bookmark flags
     * from the database are copied onto the rows. When a search query is present, the page is
     * dropped and the search runs again. The spinner stops in either case.
     */
    public void onHolidaysFetched(List _holidays) throws NullPointerException {
        loading.set(false);
        if (autofitRecyclerView != null)
            autofitRecyclerView.setVisibility(View.VISIBLE);
        if (toolbarSearch != null) {
            {
                if (toolbarSearch.getQuery().toString().length() <= 0) {
                    hideErrorImage();

                    holidayAdapter.addHolidays(_holidays);
                    List<Landmark> bookmarkedLandmarks = DbQueries.loadHolidaysWithFlag();
                    // With, say, totalCount 25 and pages of 10, this check first passes after the
                    // third page (30 rows). Then the footer is hidden, the version is saved, and
                    // bookmarked landmarks that no row matched are appended at the end. Before
                    // that point the footer stays visible so the next page can be requested.
                    if (holidayAdapter.getItemCount() >= HolidayPresenter.totalCount) {
                        loadMoreAdapter.setFooterVisible(false);
                        VersionPrefs.init(appContext);
                        VersionPrefs.setHolidayVersion(holidayVersion);
                        // Must run before appendHolidays: updateBookmarks removes matched
                        // landmarks from bookmarkedLandmarks, so only unmatched ones get appended.
                        updateBookmarks(bookmarkedLandmarks);
                        appendHolidays(bookmarkedLandmarks, _holidays);
                    } else {
                        updateBookmarks(bookmarkedLandmarks);
                        loadMoreAdapter.setFooterVisible(true);
                    }
                } else {
                    if (toolbarSearch != null && toolbarSearch.getQuery() != null)
                        holidayPresenter.search(toolbarSearch.getQuery().toString());


                }
            }
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Empties the list it is given and refills it, so the caller's list is changed in place. In
     * onHolidaysFetched that list is the page just fetched. The refilled items, one per landmark,
     * are appended to the adapter.
     */
    public void appendHolidays(List<Landmark> landmarks, List<Holiday> holidays) {
        holidays.clear();
        for (Landmark landmark : landmarks) {
            Holiday holiday = new Holiday(landmark.getBookmark(), landmark.getContacts(), landmark.getDescription(), landmark.getExpiredDate(), landmark.getFromPlace(), landmark.getId(), landmark.getImage1Url(), landmark.getImage2Url(), landmark.getName(), landmark.getOnlineEnquiry(), landmark.getPopularity(), landmark.getRank(), (landmark.getTag()), landmark.getToPlace(), landmark.getTravelEndDate(), landmark.getTravelStartDate());
            holidays.add(holiday);
        }
        holidayAdapter.addHolidays(holidays);


    }

    /**
     * Copies each landmark's bookmark into the matching row's index. Matched landmarks are removed
     * from the list, so each one updates at most one row and is skipped by later rows.
     */
    public void updateBookmarks(List<Landmark> landmarks) {
        // For each row, every landmark still in the list is compared by id, so the cost is rows
        // times landmarks. Example: rows with ids 3 and 7 and landmarks 7 and 9 update row 7 and
        // leave only landmark 9 in the list. Removing through the iterator is what allows deleting
        // during the loop.
        for (int i = 0; i < holidayAdapter.getItemCount(); i++) {
            for (Iterator<Landmark> iterator = landmarks.iterator(); iterator.hasNext(); ) {
                Landmark landmark = iterator.next();
                if (holidayAdapter.getHoliday(i).getId() == landmark.getId()) {
                    holidayAdapter.getHoliday(i).setIndex(landmark.getBookmark());
                    iterator.remove();

                    holidayAdapter.notifyItemChanged(i);
                }
            }

        }
    }

    /**
     * Sets the same flag that init and reloadHolidays check before they start.
     */
    public void setLoading(boolean x) {
        loading.set(x);
    }

    public boolean isLoading() {
        return loading.get();
    }

    /**
     * The hosting activity must be a TravelActivity, or the cast fails on every pause.
     */
    @Override
    public void onPause() {
        ((TravelActivity) getActivity()).setSearchQuery(toolbarSearch.getQuery().toString());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter's and ColorUtils' hold on the context before ButterKnife nulls
        // the bound fields.
        holidayPresenter.detachContext();
        mContext = null;
        ColorUtils.clearContext();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holiday, container, false);
        mContext = view.getContext();
        // Binding must come before any use of the bound fields below.
        ButterKnife.bind(this, view);
        toolbarSearch.setOnQueryTextListener(this);
        // The instance survives configuration changes, but onCreateView runs again each time, so
        // the views and loading are rebuilt.
        setRetainInstance(true);
        // Created here, so any method that reads loading must not run before the first
        // onCreateView.
        loading = new AtomicBoolean();
        loading.set(false);
        autofitRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The top of the first visible child is 0 or more only when the list sits at its
                // start. A top of -40, for example, disables pull-to-refresh, so a downward drag
                // mid-list scrolls instead of refreshing.
                int topRowVerticalPosition =
                        (view == null || view.getChildCount() == 0) ?
                                0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        swipeRefreshLayout.setRefreshing(true);
        setupLocationSearch();


        return view;
    }

    /**
     * The handler opens a dialog listing every city only if the city query returns rows; otherwise
     * it shows a toast. Choosing a city puts its tag in the search box with submit true, which
     * also runs onQueryTextSubmit.
     */
    public void setupLocationSearch() {
        final DialogHelper dialogHelper = new DialogHelper();
        searchByLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // searchCities("") is called up to three times per click: to check for null, to
                // check the size, and to build the list.
                if (DbQueries.searchCities("") != null) {
                    if (DbQueries.searchCities("").size() > 0) {
                        View titleView = getActivity().getLayoutInflater().inflate(R.layout.dialog_title, null, false);
                        TextView titleLogoTextView = (TextView) titleView.findViewById(R.id.dialogText);
                        titleLogoTextView.setText(mContext.getResources().getString(R.string.search_by_packages));
                        titleLogoTextView.setGravity(Gravity.CENTER);

                        dialogHelper.customTitleView = titleView;
                        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.item_location_recycler, null);
                        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.location_recycler);
                        VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) dialogView.findViewById(R.id.fast_scroller);
                        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
                        // Connect the recycler to the scroller (to let the scroller scroll the list)
                        fastScroller.setRecyclerView(recyclerView);
                        RecyclerViewSectionTitleIndicator viewSectionTitleIndicator = (RecyclerViewSectionTitleIndicator) dialogView.findViewById(R.id.fast_scroller_section_title_indicator);

                        // The list uses neither the fast scroller nor its section title, even
                        // though the scroller is connected.
                        fastScroller.setVisibility(View.GONE);
                        viewSectionTitleIndicator.setVisibility(View.GONE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        List<Location2> locations = new ArrayList<>();
                        for (Ranking city : DbQueries.searchCities("")) {
                            // Each city name needs at least one character, because its first
                            // character becomes the section letter.
                            Location2 location = new Location2(city.getName().substring(0, 1), city.getTag(), city.getName());
                            locations.add(location);
                        }
                        final LocationRecyclerAdapter locationAdapter = new LocationRecyclerAdapter(mContext, locations);
                        dialogHelper.customView = dialogView;
                        dialogHelper.init(mContext);
                        final AlertDialog alertDialog = dialogHelper.getDialog();
                        recyclerView.setAdapter(locationAdapter);
                        dialogHelper.setListener(new DialogHelper.DismissListener() {
                            @Override
                            public void onCancelled() {
                                alertDialog.dismiss();
                            }
                        });
                        locationAdapter.setOnItemClickListener(new LocationRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                toolbarSearch.setQuery(locationAdapter.getTagAt(position), true);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else {
                        Toast.makeText(mContext, "sorry no data avaliable", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "sorry no data avaliable", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops local and network work and sets the shared page counter back to 1, so the next
        // instance starts from the first page.
        holidayPresenter.cancelLocal();

        holidayAdapter.clear();

        holidayPresenter.cancelRequest();

        pageNumber = 1;

        super.onDestroy();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        autofitRecyclerView.setVisibility(View.VISIBLE);
        if (SearchQueryUtils.getQueryType(newText) == SearchQueryUtils.ZAWGYI) {

            holidayPresenter.onQueryChanged(SearchQueryUtils.normalizeQuery(newText));
        } else {

            holidayPresenter.onQueryChanged(newText);
        }
        return true;
    }

    public void syncData() {
        SyncAdapter.requestSync(mContext);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Hiding the footer first means no page load is offered while search results are shown.
        loadMoreAdapter.setFooterVisible(false);
        if (SearchQueryUtils.getQueryType(query) == SearchQueryUtils.ZAWGYI) {
            holidayPresenter.onQueryChanged(SearchQueryUtils.normalizeQuery(query));
        } else {
            holidayPresenter.onQueryChanged(query);

        }
        return true;
    }

    /**
     * The error image and status are shown and the list is made invisible rather than GONE, so it
     * keeps its place in the layout.
     */
    public void showNoData() {
        if (autofitRecyclerView.getVisibility() == View.VISIBLE) {
            autofitRecyclerView.setVisibility(View.INVISIBLE);

        }
        errorImageView.setVisibility(View.VISIBLE);
        errorStatus.setVisibility(View.VISIBLE);
        errorStatus.setText("No data founded");
    }

    /**
     * Each resume fetches the presenter, attaches it, and creates fresh adapters whose load-more
     * does nothing. Paging only begins once init or reloadHolidays replace them. The fragment
     * needs arguments, since the saved search is read from them and submitted at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        holidayPresenter = HolidayPresenter.getInstance();
        holidayPresenter.attach(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        holidayAdapter = new HolidayRecyclerAdapter(null, mContext);
        holidayAdapter.setClickListener(this);
        loadMoreAdapter = new LoadingFooterAdapter(mContext, holidayAdapter, new LoadingFooterAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        autofitRecyclerView.setAdapter(loadMoreAdapter);
        swipeRefreshLayout.setRefreshing(true);
        toolbarSearch.setQuery(getArguments().getString("search"), true);
    }

    /**
     * Shows a complete list, such as search results, in place of the current rows. The spinner
     * stops, the footer is hidden and loading is cleared. The list is kept in holidays and
     * returned as it is.
     */
    public List<Holiday> replaceHolidays(List<Holiday> holidays) {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        this.holidays = holidays;
        holidayAdapter.clear();
        holidayAdapter.addHolidays(this.holidays);
        loadMoreAdapter.setFooterVisible(false);
        loading.set(false);
        return this.holidays;
    }

    /**
     * Runs only when loading is false. With an empty query it installs new adapters whose
     * load-more reads local holidays; with text it runs the search. Both branches set loading back
     * to false before returning, so the flag only blocks re-entry during this call.
     */
    public void reloadHolidays() {
        if (!loading.get()) {
            loading.set(true);

            if (toolbarSearch.getQuery().toString().length() <= 0) {

                hideErrorImage();

                holidayAdapter = new HolidayRecyclerAdapter(null, mContext);
                holidayAdapter.setClickListener(this);
                loadMoreAdapter = new LoadingFooterAdapter(mContext, holidayAdapter, new LoadingFooterAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        holidayPresenter.loadLocalHolidays();
                    }
                });

                autofitRecyclerView.setAdapter(loadMoreAdapter);
                loading.set(false);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                holidayPresenter.search(toolbarSearch.getQuery().toString());
                loading.set(false);
            }

        }
    }

    public void clearHolidays() {
        holidayAdapter.clear();
    }

    /**
     * Both views change only when the image is not already visible.
     */
    public void showErrorImage() {
        if (errorImageView.getVisibility() != View.VISIBLE) {
            errorImageView.setVisibility(View.VISIBLE);
            errorStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides the error views and a toast, the footer is hidden so scrolling no longer asks for
     * more pages.
     */
    public void showConnectionError() {

        showErrorImage();
        errorStatus.setText("Connect internet to load data");
        autofitRecyclerView.setVisibility(View.INVISIBLE);
        Toast.makeText(mContext, " No Data avaliable", Toast.LENGTH_SHORT).show();
        loadMoreAdapter.setFooterVisible(false);


    }

    public void hideErrorImage() {
        if (errorImageView.getVisibility() == View.VISIBLE) {
            // The image is GONE while the status is only INVISIBLE. showErrorImage shows both
            // again, as it does after init made them INVISIBLE.
            errorImageView.setVisibility(View.GONE);
            errorStatus.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a fresh paged load. The error views are hidden, pageNumber goes back to 1, every
     * stored holiday is deleted, and new adapters are installed. Nothing happens if loading is
     * already true.
     */
    public void init() {
        errorImageView.setVisibility(View.INVISIBLE);
        errorStatus.setVisibility(View.INVISIBLE);
        autofitRecyclerView.setVisibility(View.VISIBLE);
        if (!loading.get()) {
            loading.set(true);
            pageNumber = 1;
            holidayAdapter = new HolidayRecyclerAdapter(null, mContext);
            holidayAdapter.setClickListener(this);
            holidayAdapter.clear();
            swipeRefreshLayout.setRefreshing(true);
            // The database is emptied before any page is requested through the new footer.
            DbQueries.deleteAllHolidays();

            loadMoreAdapter = new LoadingFooterAdapter(mContext, holidayAdapter, new LoadingFooterAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Only the request for page 1 hides the list. onHolidaysFetched makes it
                    // visible again. Each load-more requests the current page and then increments
                    // it, so the requests go 1, 2, 3 and so on.
                    if (pageNumber == 1) {
                        if (autofitRecyclerView.getVisibility() == View.VISIBLE) {
                            autofitRecyclerView.setVisibility(View.INVISIBLE);
                        }

                    }
                    holidayPresenter.loadPage(pageNumber);
                    pageNumber++;
                }

            });
            autofitRecyclerView.setAdapter(loadMoreAdapter);
            loading.set(false);
        }
    }
}
