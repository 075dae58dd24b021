/*
 * Shows a searchable list of bus services in a RecyclerView, wrapped by a LoadingFooterAdapter
 * that adds a load-more footer. The BusListPresenter singleton does the querying and calls back
 * into displayBuses, appendBuses and showError. onCreateView binds the views, and onResume then
 * builds the adapters, attaches the presenter, wires the listeners and replays any query or
 * arguments. Pull-to-refresh requests a sync when online and otherwise pages more rows in from the
 * local database through reload. The Otto subscriber methods at the end stop the refresh spinner
 * when a sync result arrives. The scroll position is kept in a static field, so it carries over to
 * later instances.
 */
package com.quanorel.waypyay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.quanorel.waypyay.Adapters.BusRecyclerAdapter;
import com.quanorel.waypyay.Adapters.LoadingFooterAdapter;
import com.quanorel.waypyay.Adapters.LocationRecyclerAdapter;
import com.quanorel.waypyay.Events.ErrorEvent;
import com.quanorel.waypyay.Events.NoteEvent;
import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Events.SyncDataEvent;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.RecyclerViewSectionTitleIndicator;
import com.quanorel.waypyay.presenter.BusListPresenter;
import com.quanorel.waypyay.activities.BusActivity;
import com.quanorel.waypyay.activities.BusDetailActivity;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.DialogHelper;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.sync.SyncAdapter;
import text.font.styling.TextStyler;

import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class BusFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener,
                                                          SearchView.OnQueryTextListener,
                                                          LoadingFooterAdapter.OnLoadMoreListener,
                                                          OnItemClickListener {
    public interface Host{}
    private Host host;
    static BusFragment instance;

    /**
     * Filled by the generated ViewBinder in onCreateView and set to null again by
     * ButterKnife.unbind.
     */
    @Bind(R.id.bus_swipe)           SwipeRefreshLayout refreshLayout;
    @Bind(R.id.linear)              CoordinatorLayout coordinatorLayout;
    @Bind(R.id.toolbar_search)      SearchView searchView;
    @Bind(R.id.search_by_location)  ImageButton locationBtn;
    @Bind(R.id.empty_view)          TextView emptyText;
    @Bind(R.id.suggest_button)      Button suggestButton;
    @Bind(R.id.search_result_recycler)  RecyclerView recyclerView;

    private BusRecyclerAdapter busAdapter;
    private LinearLayoutManager layoutManager;
    private Toast toast;
    private Snackbar snackbar;
    /**
     * Size of the last, partial page, worked out in reload.
     */
    private int count = 0;
    private View view;

    /**
     * Wraps busAdapter and calls onLoadMore from its footer. A new one is built on every onResume.
     */
    public LoadingFooterAdapter loadMoreAdapter;
    /**
     * Static, so it is shared by every BusFragment and outlives any one instance. It is set from
     * saved state or from the "position" argument, and onResume scrolls to it.
     */
    private static int position =0;
    private BusListPresenter presenter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // With attachToRoot false, container only supplies layout params and the fragment
        // framework adds the view itself.
        view = inflater.inflate(R.layout.fragment_bus, container, false);
        ButterKnife.bind(this, view);
        if(savedInstanceState != null){
            position = savedInstanceState.getInt("position");
        }

        return view;
    }
    /**
     * Replaces the whole list, unlike appendBuses. An empty result hides the list and shows the
     * styled empty text and suggest button instead. The footer is hidden in both cases.
     */
    public void displayBuses(List buses) {
        busAdapter.clear();
        busAdapter.addBuses(buses);
        if (buses.size() <= 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            suggestButton.setVisibility(View.VISIBLE);
            suggestButton.setText(getString(R.string.bus_suggest_btn));
            TextStyler.applyToView(mContext,suggestButton,1,true,false);
            emptyText.setText(getString(R.string.no_bus_data));
            TextStyler.applyToView(mContext,emptyText,1,true,false);
            emptyText.setVisibility(View.VISIBLE);

        } else {
            suggestButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        loadMoreAdapter.setFooterVisible(false);
    }

    @Override
    public void onRefresh() {
        if (hasInternet()) {
            SyncAdapter.requestSync(appContext);
        }else{
            reload();
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if(query.length() >0){
            refreshLayout.setEnabled(false);
        }else{
            refreshLayout.setEnabled(true);
        }
        Analytics.logEvent("btn.click","services_bus_screen__serach",query);
        // The presenter converts a Zawgyi query (type 2) before it searches.
        presenter.onQueryChanged(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if(query.length() >0){
            refreshLayout.setEnabled(false);
        }else{
            refreshLayout.setEnabled(true);
        }
        Analytics.logEvent("btn.click","services_bus_screen__serach",query);
        presenter.onQueryChanged(query);
        return true;
    }

    /**
     * The null check covers calls that arrive after unbind. toast holds only the latest toast.
     */
    public void showError(Throwable e) {
        if(refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
       toast = Toast.makeText(appContext, "Error Occured", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A non-empty query is submitted again, which runs onQueryTextSubmit and a new presenter
     * search. The footer stays visible while fewer rows are shown than DbQueries.countServices()
     * reports.
     */
    public void updateSearchState(){
        if(searchView.getQuery().toString().length() != 0) {
            searchView.setQuery(searchView.getQuery().toString(),true);
        }
        if (busAdapter.getItemCount() < DbQueries.countServices()) {
            loadMoreAdapter.setFooterVisible(true);
        } else {
            searchView.setQuery(searchView.getQuery(), true);
            loadMoreAdapter.setFooterVisible(false);
        }
    }
    /**
     * Adds a page after the current rows without clearing them, then updateSearchState decides
     * whether the footer stays. setRetainInstance(true) keeps this instance across configuration
     * changes.
     */
    public void appendBuses(List buses) {
        busAdapter.addBuses(buses);
        updateSearchState();
       setRetainInstance(true);

    }
    /**
     * Creates a new layout manager and an empty BusRecyclerAdapter each time. It must run before
     * loadMoreAdapter is built in onResume, because that adapter wraps busAdapter.
     */
    private void init(){
        layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        busAdapter =  new BusRecyclerAdapter(null);
        busAdapter.setContext(mContext);
        refreshLayout.setOnRefreshListener(this);
        searchView.setOnQueryTextListener(this);
        busAdapter.setClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
        presenter = BusListPresenter.getInstance();
        // Attaching this instance to the shared presenter routes its display and error callbacks
        // here.
        presenter.attachFragment(BusFragment.this);
        loadMoreAdapter =  new LoadingFooterAdapter(mContext, busAdapter , BusFragment.this);
        recyclerView.setAdapter(loadMoreAdapter );
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Every animation type (add, remove, move, change) takes 1000 ms.
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        defaultItemAnimator.setMoveDuration(1000);
        defaultItemAnimator.setChangeDuration(1000);
        recyclerView.setItemAnimator(defaultItemAnimator);
        // Scrolls to the stored position first; a positive "position" argument further down
        // overrides it.
        recyclerView.scrollToPosition(position);
        setupLocationButton();
        if(searchView.getQuery().length()> 0){
            loadMoreAdapter.setFooterVisible(false);
            searchView.setQuery(searchView.getQuery(),true);
        }
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocus();
        //for keyboard hidden
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) clears focus; scrolling up leaves the search box
                // focused.
                if (dy > 0) {
                    searchView.clearFocus();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // This runs on every resume, so a "search" argument replaces whatever text the box holds
        // with the argument and submits it again each time.
        Bundle b = getArguments();
        if(b != null && b.getString("search")!= null){
            searchView.setQuery(b.getString("search"),true);
        }
        if(b != null && b.getInt("position") > 0){
            position = b.getInt("position");
            recyclerView.scrollToPosition(position);
        }

    }

    /**
     * Each tap builds a new dialog from DbQueries.loadLocations(); picking an entry submits its name
     * as the query and closes the dialog.
     */
    public void setupLocationButton() {
        // One helper serves every tap. Its customTitleView and customView are replaced on each
        // click before init builds the dialog.
        final DialogHelper dialogHelper = new DialogHelper();

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater_title = getActivity().getLayoutInflater();
                View titleview = inflater_title.inflate(R.layout.dialog_title, null, false);
                TextView titleText = (TextView)titleview.findViewById(R.id.dialogText);
                titleText.setText("Locations");
                titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                dialogHelper.customTitleView = (titleview);

                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.item_location_recycler,null);
                RecyclerView locationRecycler =(RecyclerView) dialogView.findViewById(R.id.location_recycler);

                VerticalRecyclerViewFastScroller fastScroller =
                        (VerticalRecyclerViewFastScroller) dialogView.findViewById(R.id.fast_scroller);
                // The fast scroller needs two-way wiring: it listens to the recycler's scrolls and
                // drives the recycler back through setRecyclerView.
                locationRecycler.addOnScrollListener(fastScroller.getOnScrollListener());
                fastScroller.setRecyclerView(locationRecycler);
                fastScroller.setSectionIndicator(
                        (RecyclerViewSectionTitleIndicator) dialogView.findViewById(R.id.fast_scroller_section_title_indicator));
                final LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(BaseFragment.mContext);
                locationRecycler.setLayoutManager(linearLayoutManager);
                final LocationRecyclerAdapter locationAdapter = new LocationRecyclerAdapter(BaseFragment.mContext, DbQueries.loadLocations());
                dialogHelper.customView = dialogView;
                dialogHelper.init(mContext);
                final AlertDialog dialog = dialogHelper.getDialog();
                locationRecycler.setAdapter(locationAdapter);
                dialogHelper.setListener(new DialogHelper.DismissListener() {
                    @Override
                    public void onCancelled() {
                        dialog.dismiss();
                    }
                });
                locationAdapter.setOnItemClickListener(new LocationRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view1, int position) {
                        // The picked name is logged and then becomes the query, so the list
                        // filters by that location through onQueryTextSubmit.
                        Analytics.logEvent("btn.click","services_bus_screen__searchbylocation",locationAdapter.getNameAt(position));
                        searchView.setQuery(locationAdapter.getNameAt(position),true);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
}


    @Override
    public void onItemClick(int i, View view) {
        snackbar  = Snackbar
                .make(coordinatorLayout, getString(R.string.bookmarked), Snackbar.LENGTH_SHORT);
        snackbar.setText(getString(R.string.bookmarked));
        if(view instanceof ImageView){
            presenter.toggleBookmark(view,searchView,i,snackbar);
            if(searchView.getQuery().toString().trim().length() == 0){
                presenter.loadAllBuses();
            }else{
                presenter.searchBuses(searchView.getQuery().toString());
            }
        }else
        {
            presenter.selectBus(searchView, i);
            Intent intent = new Intent(appContext, BusDetailActivity.class);
            String query = searchView.getQuery().toString();
            // Builds the label from the query and the id; with query "ygn" and id 12 it reads
            // "ygn_search_+12".
            Analytics.logEvent("btn.click","services_bus_screen_click_to_detail", query+"_search_+"+BusListPresenter.id);
            intent.putExtra("id",BusListPresenter.id);
            ((BusActivity) getActivity()).setSearchText(searchView.getQuery().toString());
            startActivity(intent);
        }
    }

    @Subscribe
    public void OnDataLoad(SyncDataEvent event) {
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(mContext, "New Express Buses",Toast.LENGTH_SHORT).show();
     presenter.loadAllBuses();
    }
    @Subscribe
    public void OnError(ErrorEvent event) {
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(mContext, "Erorr occured please refresh", Toast.LENGTH_SHORT).show();
       presenter.loadAllBuses();
    }
    @Subscribe
    public void NoData(NoteEvent event) {
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        ((BusActivity) getActivity()).setSearchText(searchView.getQuery().toString());
        super.onPause();
    }

    /**
     * Requests the next page, starting at the current item count. With 30 of 95 rows shown, 30 +
     * 30 = 60, which is not above 95, so loadBusPage(30, 30) runs. With 65 shown, 65 + 30 = 95 is
     * also not above 95, so a full 30 is requested, which is exactly what remains. The spinner is
     * stopped as soon as the request is made, not when the page arrives.
     */
    private void reload() {
        try{
            if (busAdapter.getItemCount() < DbQueries.countServices()) {
                // With 95 rows total and 90 shown, 90 + 30 > 95, so only the 5 rows left are
                // requested, counted now, as a sync may have changed the total.
                if(busAdapter.getItemCount() + 30  >  DbQueries.countServices()){
                        count = (int) DbQueries.countServices() - busAdapter.getItemCount();
                        presenter.loadBusPage(busAdapter.getItemCount(), count);
                    refreshLayout.setRefreshing(false);
                }else{
                        presenter.loadBusPage(busAdapter.getItemCount(), 30);
                    refreshLayout.setRefreshing(false);
                }
            } else{
                // Every row is already shown, so only the spinner is stopped.
                refreshLayout.setRefreshing(false);
            }
        }catch (Exception  e){
            showError(e);
            refreshLayout.setRefreshing(false);
        }

    }
    @Override
    public void onLoadMore() {
       reload();
    }

    @Override
    public void onDestroy() {
        instance = null;
        presenter.unsubscribeFetch();
        presenter.unsubscribeObserver();
        presenter.detach();
        busAdapter.clear();
        ButterKnife.unbind(BusFragment.this);
        busAdapter = null;
        presenter = null;
        this.mContext = null;
        super.onDestroy();
    }

    public void setHost(Host host) {
        // Only the first non-null host is kept; later calls are ignored once one is set.
        if(this.host == null) {
            this.host = host;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
