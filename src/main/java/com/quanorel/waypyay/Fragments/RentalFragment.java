/*
 * Shows rentals in a grid with a loading footer, pull-to-refresh and a search box, and drives a
 * shared RentalPresenter that calls back into renderRentals, setRentalsFromData, showError and the
 * other view methods. onResume builds the adapters, attaches the presenter and puts the "search"
 * argument into the search box, which passes the query to the listeners. Sync results arrive as
 * bus events: a RouteEvent stores the version and calls init, which deletes stored rentals and
 * loads pages from 1 through the footer's load-more callback. The loading flag keeps init and
 * resetAdapter from starting while a load is running. Bookmark taps update the item, the database
 * and the icon tint.
 */
package com.quanorel.waypyay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.quanorel.waypyay.Adapters.LoadingFooterAdapter;
import com.quanorel.waypyay.Adapters.RentalRecyclerAdapter;
import com.quanorel.waypyay.Events.ErrorEvent;
import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Events.RemoveEvent;
import com.quanorel.waypyay.Events.RouteEvent;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.Model.Rental;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.AutofitRecyclerView;
import com.quanorel.waypyay.activities.RentalActivity;
import com.quanorel.waypyay.activities.RentalDetailActivity;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.HolidayBase;
import com.quanorel.waypyay.presenter.RentalPresenter;
import com.quanorel.waypyay.sync.SyncAdapter;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.ColorUtils;
import com.quanorel.waypyay.util.SearchQueryUtils;
import com.quanorel.waypyay.util.VersionPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RentalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener,
        OnItemClickListener {

    /**
     * Next page to request. It is static, so every instance shares it and it outlives a single
     * fragment until onDestroy resets it to 1; init also sets it to 1, and each load-more call
     * requests it and then adds one.
     */
    private  static int pageIndex = 1;

    /**
     * Version string from the last RouteEvent; it is written to VersionPrefs only once the adapter
     * holds every page.
     */
    private String rentalVersion;

    private final String TAG = "_rental_screen_";
    private List<Rental> rentals;
    private RentalRecyclerAdapter rentalAdapter;
    /**
     * Created in onResume, so it is null before the first resume; isLoading and setLoading treat
     * null as "not loading" and do nothing.
     */
    private AtomicBoolean loading;
    private RentalPresenter presenter;

    private LoadingFooterAdapter loadingAdapter;

    @Bind(R.id.toolbar_search)
    SearchView toolbarSearch;

    public boolean isLoading() {
        return loading != null ? loading.get() : false;
    }

    public void setLoading(boolean isLoading) {
        if (loading != null) {
            loading.set(isLoading);
        }
    }

    @Bind(R.id.rentalRecycler)
    AutofitRecyclerView autofitRecyclerView;
    @Bind(R.id.coor)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.rental_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.error_cloud)
    ImageView errorImageView;
    @Bind(R.id.rental_error_status)
    TextView errorStatus;

    /**
     * Every change to the text is logged and sent to the presenter. Text that SearchQueryUtils
     * classifies as ZAWGYI goes through normalizeQuery first, so the presenter gets the normalized
     * form.
     */
    @Override
    public boolean onQueryTextChange(String query) {


        Analytics.logEvent("btn.click",  "rental_rental_screen_search", query);

        if (SearchQueryUtils.getQueryType(query) == SearchQueryUtils.ZAWGYI) {
            presenter.onQueryChanged(SearchQueryUtils.normalizeQuery(query));
        } else {

            presenter.onQueryChanged(query);

        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {


        // Unlike onQueryTextChange, submit hides the footer and logs nothing; the query handling
        // is the same.
        loadingAdapter.setFooterVisible(false);

        if (SearchQueryUtils.getQueryType(query) == SearchQueryUtils.ZAWGYI) {
            presenter.onQueryChanged(SearchQueryUtils.normalizeQuery(query));
        } else {

            presenter.onQueryChanged(query);

        }
        return true;
    }


    public void showError(Throwable throwable, String message) {

        // The error view appears only when the list is empty and the image is not already shown
        // (GONE as hideErrorState leaves it, or INVISIBLE as init leaves it).
        if (rentalAdapter.getItemCount() <= 0) {
            if (errorImageView.getVisibility() != View.VISIBLE) {
                errorImageView.setVisibility(View.VISIBLE);
                errorStatus.setVisibility(View.VISIBLE);
                errorStatus.setText(message);

            }
        }

        // The spinner stops whether or not the error view was shown.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }


    }


    public void syncRentals() {

        SyncAdapter.requestSync(mContext);

    }

    @Override
    public void onRefresh() {

        // With an empty search box, a pull rebuilds the list, and a sync is requested only when
        // online; its RouteEvent later calls init. With a query, the pull stops the spinner at
        // once and reruns the search.
        if (toolbarSearch.getQuery().toString().length() <= 0) {
            if (hasInternet()) {
                resetAdapter();
                SyncAdapter.requestSync(mContext);

            } else {

                resetAdapter();

            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            presenter.search(toolbarSearch.getQuery().toString());

        }


    }

    public void showErrorToast(Throwable throwable) {

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {

            swipeRefreshLayout.setRefreshing(false);
        }
        if (mContext != null) {
            Toast.makeText(mContext, "Error Occured.Please reload", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives one page of rentals. With an empty search box the page is appended to the adapter;
     * with a query the page is not added and the current query is searched again.
     */
    public void renderRentals(List<Rental> rentalList) {


        if (autofitRecyclerView != null && autofitRecyclerView.getVisibility() == View.INVISIBLE) {
            autofitRecyclerView.setVisibility(View.VISIBLE);
        }


        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {

            swipeRefreshLayout.setRefreshing(false);
        }


        if (toolbarSearch != null && toolbarSearch.getQuery().toString().length() <= 0) {


            hideErrorState();
            rentalAdapter.addRentals(rentalList);


            // Stored entries are loaded for every page; updateBookmarkStates removes the ones it
            // matches from this list.
            List<HolidayBase> entities = DbQueries.loadRentalsWithFlag();

            // Once the adapter holds at least presenter.totalCount items, every page is in. The
            // footer is hidden, rentalVersion is saved to VersionPrefs, and the stored entries
            // are merged in.
            if (rentalAdapter.getItemCount() >= presenter.totalCount) {

                loadingAdapter.setFooterVisible(false);

                VersionPrefs.init(appContext);

                VersionPrefs.setRentalVersion(rentalVersion);


                // After matches are removed, entities holds only stored rows that are not in the
                // adapter, and fillRentals appends them. Example: the adapter has ids 1 to 10 and
                // 12 rows are stored, so rows 11 and 12 are added at the end.
                updateBookmarkStates(entities);

                fillRentals(entities, rentalList);

            } else {
                updateBookmarkStates(entities);
                loadingAdapter.setFooterVisible(true);


            }
        } else if (toolbarSearch != null && toolbarSearch.getQuery() != null) {

            presenter.search(toolbarSearch.getQuery().toString());

        }

        // Cleared on both paths, the search path included, so a later init or resetAdapter can
        // run.
        loading.set(false);

    }

    @Override
    public void onPause() {
        // The adapter is emptied and the current query is saved on the host, which must be a
        // RentalActivity or the cast throws.
        rentalAdapter.clear();
        ((RentalActivity) getActivity()).setSearchQuery(toolbarSearch.getQuery().toString());
        super.onPause();

    }

    /**
     * Replaces the adapter contents with one Rental per stored entry, in the same order. A null or
     * empty list shows the no-data view and leaves the adapter as it was.
     */
    public void setRentalsFromData(List<HolidayBase> entities) {
        if (autofitRecyclerView != null) {
            autofitRecyclerView.setVisibility(View.VISIBLE);
        }

        loadingAdapter.setFooterVisible(false);


        if (entities != null) {
            if (entities.size() > 0) {

                rentalAdapter.clear();

                List<Rental> rentals_list = new ArrayList<>();
                 for(HolidayBase holidayBase :entities){
                    rentals_list.add(new Rental(holidayBase.getBookmark(),
                              holidayBase.getStatus(),
                              holidayBase.getContacts(),
                              holidayBase.getDescription(),
                              holidayBase.getEndDate(),
                              holidayBase.getId(),
                              holidayBase.getUrl1(),
                              holidayBase.getUrl2(),
                              holidayBase.getName(),
                            holidayBase.getOnlineEnquiry(),
                              holidayBase.getPackagePrice(),
                              holidayBase.getPopularity(),
                              holidayBase.getRegion(),
                              holidayBase.getStartDate(),
                              holidayBase.getTag(),
                              holidayBase.getRank(),
                              holidayBase.getSquareUrl()));

                                     }



                rentalAdapter.setRentals(rentals_list);

            } else {


                showNoData();

            }
        } else {
            showNoData();
        }


        loading.set(false);
    }

    /**
     * Clears and refills the list the caller passed in, so that list is changed. Any exception
     * while building or adding the rentals ends in the error toast and is not passed on to the
     * caller.
     */
    public void fillRentals(List<HolidayBase> entities, List<Rental> rentalList) {
        rentalList.clear();
        try {
          for(HolidayBase holidayBase :entities){


              rentalList.add(new Rental(holidayBase.getBookmark(),
                       holidayBase.getStatus(),
                       holidayBase.getContacts(),
                       holidayBase.getDescription(),
                       holidayBase.getEndDate(),
                       holidayBase.getId(),
                       holidayBase.getUrl1(),
                       holidayBase.getUrl2(),
                       holidayBase.getName(),
                       holidayBase.getOnlineEnquiry(),
                       holidayBase.getPackagePrice(),
                       holidayBase.getPopularity(),
                       holidayBase.getRegion(),
                       holidayBase.getStartDate(),
                       holidayBase.getTag(),
                       holidayBase.getRank(),
                       holidayBase.getSquareUrl()));
          }

            rentalAdapter.addRentals(rentalList);

      } catch (Exception e) {

          showErrorToast(e);


      }
    }

    /**
     * Copies the stored bookmark state onto the matching rentals in the adapter.
     *
     * @param entities stored entries; matched ones are removed from the list
     */
    public void updateBookmarkStates(List<HolidayBase> entities) {

        // For each adapter position, the remaining entries are scanned. A match copies the stored
        // bookmark into the rental's index and is removed, so each entry updates at most one item
        // and later positions scan fewer entries.
        for (int i = 0; i < rentalAdapter.getItemCount(); i++) {
            Iterator<HolidayBase> itr = entities.iterator();
            while (itr.hasNext()) {
                HolidayBase entity = itr.next();

                if (rentalAdapter.getRental(i).getId() == entity.getId()) {

                    rentalAdapter.getRental(i).setIndex(entity.getBookmark());

                    itr.remove();
                    rentalAdapter.notifyItemChanged(i);

                }
            }
        }
    }


    @Override
    public void onItemClick(int position, View view) {
        ParcelableModel parcelableModel = new ParcelableModel(
                rentalAdapter.getRental(position).getId(),
                rentalAdapter.getRental(position).getName(),
                "ENQ_RENTAL",
                rentalAdapter.getRental(position).getImage1Url()
        );

        // A tap on the bookmark icon switches index between 0 and 1 in the item, in the database
        // and in the icon tint; any other index is left unchanged. Any other tap opens the detail
        // screen.
        if (view.getId() == R.id.rental_bookmark) {

            switch (rentalAdapter.getRental(position).getIndex()) {


                case 0:


                    Analytics.logEvent("btn.click",  "rental_rental_screen_bookmarked", rentalAdapter.getRental(position).getName());

                    rentalAdapter.getRental(position).setIndex(1);
                    DbQueries.setRentalBookmark(rentalAdapter.getRental(position).getId(), 1);
                    ((ImageView) view).setColorFilter(ColorUtils.getColor(1));

                    // Only bookmarking moves the item. The snackbar's View action scrolls the grid
                    // back to position 0.
                    rentalAdapter.moveToTop(position);

                    final Snackbar snackbar = Snackbar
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

                    Analytics.logEvent("btn.click",  "rental_rental_screen_unbookmarked", rentalAdapter.getRental(position).getName());

                    rentalAdapter.getRental(position).setIndex(0);

                    DbQueries.setRentalBookmark(rentalAdapter.getRental(position).getId(), 0);

                    ((ImageView) view).setColorFilter(ColorUtils.getColor(0));

                    break;
                default:

                    break;

            }


        } else {


            Analytics.logEvent("btn.click",  "rental_rental_screen__go_to_detail", toolbarSearch.getQuery().toString());


            Intent i = new Intent(getContext(), RentalDetailActivity.class);
            i.putExtra("parcel", parcelableModel);
            ((RentalActivity) getActivity()).setSearchQuery(toolbarSearch.getQuery().toString());
            startActivity(i);


        }


    }

    /**
     * Bus callback after a sync: the spinner stops, the event's data becomes rentalVersion, and
     * init reloads from page 1.
     */
    @Subscribe
    public void OnDataSynced(RouteEvent event) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        rentalVersion = event.getData();
        init();

    }

    /**
     * A RemoveEvent shows the grid and rebuilds it through resetAdapter, which does nothing while
     * loading is set.
     */
    @Subscribe
    public void NoData(RemoveEvent event) {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        autofitRecyclerView.setVisibility(View.VISIBLE);

        resetAdapter();
    }

    @Subscribe
    public void Error(ErrorEvent errorEvent) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }



        Toast.makeText(mContext, "Error Occured.Please reload", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_rental, container, false);
        mContext = view.getContext();
        // Views must be bound before the refresh and listener calls below use them.
        // setRetainInstance keeps this fragment object across configuration changes, while its
        // views are rebuilt each time.
        ButterKnife.bind(this, view);
        setRetainInstance(true);
        swipeRefreshLayout.setRefreshing(true);
        toolbarSearch.setOnQueryTextListener(this);


        return view;
    }


    /**
     * Hides the grid and shows the error image with a no-data message; the message text is the
     * only difference from showErrorState.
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
     * Cancels the presenter's local and network work and resets the shared static pageIndex, so
     * the next instance starts at page 1.
     */
    @Override
    public void onDestroy() {

        presenter.cancelLocal();
        rentalAdapter.clear();
        presenter.cancelRequest();
        pageIndex = 1;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new flag, adapter and footer are made on every resume, so items from before the pause
        // are not reused; onPause has already cleared the old adapter.
        loading = new AtomicBoolean();
        loading.set(false);
        presenter = RentalPresenter.getInstance();
        presenter.attach(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        rentalAdapter = new RentalRecyclerAdapter(null, mContext);
        rentalAdapter.setItemClickListener(this);


        loadingAdapter = new LoadingFooterAdapter(mContext, rentalAdapter, new LoadingFooterAdapter.OnLoadMoreListener() {


            @Override
            public void onLoadMore() {
            }


        },R.layout.blank_progres,true);
        autofitRecyclerView.setAdapter(loadingAdapter);
        swipeRefreshLayout.setRefreshing(true);
        // getArguments() must be non-null here. With submit set to true, the "search" value
        // reaches the query listeners set in onCreateView, and they send it to the presenter.
        toolbarSearch.setQuery(getArguments().getString("search"),true);

    }

    /**
     * Appends the given list to the adapter and hides the footer; the list is kept in rentals and
     * returned unchanged.
     */
    public List<Rental> setRentals(List<Rental> rentalList) {
        this.rentals = rentalList;

        rentalAdapter.addRentals(rentals);
        loadingAdapter.setFooterVisible(false);

        return rentals;
    }


    /**
     * Runs only when loading is clear. With an empty query it installs a new empty adapter whose
     * footer asks the presenter for stored rentals on load-more. With a query it reruns the
     * search. The flag ends cleared on both paths.
     */
    public void resetAdapter() {
        if (!loading.get()) {
            loading.set(true);

                if (toolbarSearch.getQuery().toString().length() <= 0) {

                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    hideErrorState();
                rentalAdapter = new RentalRecyclerAdapter(null, mContext);
                rentalAdapter.setItemClickListener(this);
                rentalAdapter.clear();

                loadingAdapter = new LoadingFooterAdapter(mContext, rentalAdapter, new LoadingFooterAdapter.OnLoadMoreListener() {


                    @Override
                    public void onLoadMore() {



                        presenter.loadLocalRentals();

                    }


                });

                loading.set(true);

                autofitRecyclerView.setAdapter(loadingAdapter);
            } else {

                swipeRefreshLayout.setRefreshing(false);

                presenter.search(toolbarSearch.getQuery().toString());

            }
            loading.set(false);
        }
    }




    /**
     * Shows the error view when it was hidden (GONE or INVISIBLE), and stops the spinner.
     */
    public void showErrorState() {
        // Only the visibility changes; the text stays as it was, so showOfflineMessage sets its
        // own message after this call.
        if (errorImageView.getVisibility() != View.VISIBLE) {
            errorImageView.setVisibility(View.VISIBLE);
            errorStatus.setVisibility(View.VISIBLE);
        }
    if(swipeRefreshLayout !=null && swipeRefreshLayout.isRefreshing()){

        swipeRefreshLayout.setRefreshing(false);
    }
    }

    public void showOfflineMessage() {

        showErrorState();

        errorStatus.setText("Connect internet to load data");
        // The grid is hidden after the error view is shown, so only the offline message is
        // visible.
        autofitRecyclerView.setVisibility(View.INVISIBLE);

        Toast.makeText(mContext, " No Data avaliable", Toast.LENGTH_SHORT).show();


        loadingAdapter.setFooterVisible(false);

    }
    /**
     * The image is set to GONE and the text to INVISIBLE. showError and showErrorState show both
     * again.
     */
    public void hideErrorState() {
        if (errorImageView.getVisibility() == View.VISIBLE) {
            errorImageView.setVisibility(View.GONE);
            errorStatus.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets to page 1: hides the error view, deletes the stored rentals and installs a new
     * adapter whose footer loads pages on demand. It is skipped while loading is set;
     * renderRentals or setRentalsFromData clear the flag once data arrives.
     */
    public void init() {

        errorImageView.setVisibility(View.INVISIBLE);
        errorStatus.setVisibility(View.INVISIBLE);


        autofitRecyclerView.setVisibility(View.VISIBLE);


        if (!loading.get()) {
            loading.set(true);
            pageIndex = 1;
            rentalAdapter = new RentalRecyclerAdapter(null, mContext);
            rentalAdapter.setItemClickListener(this);
            rentalAdapter.clear();
            swipeRefreshLayout.setRefreshing(true);
            DbQueries.deleteAllRentals();


            loadingAdapter = new LoadingFooterAdapter(mContext, rentalAdapter, new LoadingFooterAdapter.OnLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    // For page 1 the grid is hidden until renderRentals makes it visible again.
                    // Example: with pageIndex 1, loadPage(1) is called and pageIndex becomes 2 for
                    // the next load-more.
                    if (pageIndex == 1 && autofitRecyclerView.getVisibility() == View.VISIBLE) {
                        autofitRecyclerView.setVisibility(View.INVISIBLE);
                    }
                    presenter.loadPage(pageIndex);
                    pageIndex++;
                }


            },R.layout.blank_progres,true);

            autofitRecyclerView.setAdapter(loadingAdapter);
        }


    }


    @Override
    public void onDestroyView() {
        // The presenter is detached and the context dropped before ButterKnife.unbind nulls the
        // bound view fields; super.onDestroyView runs before unbind.
        presenter.detachContext();
        rentalAdapter.clear();
        mContext = null;
        ColorUtils.clearContext();
        super.onDestroyView();
        ButterKnife.unbind(this);

    }
}
