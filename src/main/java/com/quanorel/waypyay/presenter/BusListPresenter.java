/*
 * Shared presenter between BusFragment and DbQueries, reached through getInstance and connected
 * with attachFragment, which the methods using the fragment or its context need first.
 * loadAllBuses and loadBusPage query on a new thread and deliver on the main thread, tied to the
 * fragment's lifecycle; the first replaces the shown list and the second appends. searchBuses
 * queries on the caller's thread. selectBus maps a list position back to a service through the
 * current search text and stores its id in the static id. toggleBookmark uses that selection to
 * flip the bookmark with a Snackbar undo, refreshing the list after each change.
 */
package com.quanorel.waypyay.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import com.quanorel.waypyay.Fragments.BusFragment;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.SearchQueryUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public class BusListPresenter {

    public static final String TAG = BusListPresenter.class.getSimpleName();


    public static BusListPresenter instance;
    /**
     * Static, so it is shared by every instance and stays set until detach clears it.
     */
    static BusFragment busFragment ;
    /**
     * Each load replaces this observer and fetchSubscription, so the unsubscribe methods reach
     * only the latest load.
     */
    private Subscriber<List<RentalBase>> busObserver;
    private Subscription fetchSubscription;
    /**
     * Public and static; it holds the id of the service last picked by selectBus.
     */
    public static int id;
    private RentalBase selectedBus;
    private int pageLimit;
    private int pageOffset;
    private Context mContext;

    public static BusListPresenter getInstance(){
        if(instance == null){
            instance = new BusListPresenter();
        }
        return instance ;
    }

    public void attachFragment(Object o){
        this.busFragment = (BusFragment) o ;
        this.mContext = busFragment.getContext();
    }
    public void loadAllBuses(){

        rx.Observable listObservable = rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super List<RentalBase>> subscriber) {
                List<RentalBase> buses = DbQueries.loadServices() ;
                // Emits the whole table as a single list item.
                subscriber.onNext(buses);

            }
        });
         busObserver = new Subscriber(){
            @Override
            public void onNext(Object o) {
                deliver((List<RentalBase>) o);
            }

            @Override
            public void onError(Throwable e) {
                busFragment.showError(e) ;
            }

            @Override
            public void onCompleted() {

            }


            public void deliver(List<RentalBase> buses){
                // A full load replaces the fragment's list; loadBusPage appends instead.
                busFragment.displayBuses(buses);
                // Calls the empty local onCompleted, so nothing further happens after the list is
                // shown.
                onCompleted();
            }
        };

        // subscribeOn runs the database read on a new thread, observeOn moves delivery to the
        // Android main thread, and bindToLifecycle ends the subscription with the fragment's
        // lifecycle.
        fetchSubscription  =  listObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(busFragment.bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe(busObserver);


    }
    public void loadBusPage(int offset, int limit){
        pageOffset = offset ;
        pageLimit = limit ;
        rx.Observable listObservable = rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super List<RentalBase>> subscriber) {
                // Reads pageOffset and pageLimit when it runs, not the arguments, so a later call
                // can change the page an earlier pending load queries.
                List<RentalBase> buses = DbQueries.loadServicesPaged(pageOffset, pageLimit);
                subscriber.onNext(buses);

            }
        });
         busObserver = new Subscriber(){
            @Override
            public void onNext(Object o) {
                deliver((List<RentalBase>) o);
            }

            @Override
            public void onError(Throwable e) {
                busFragment.showError(e) ;
            }

            @Override
            public void onCompleted() {

            }


            public void deliver(List<RentalBase> buses){
                busFragment.appendBuses(buses);
                onCompleted();
            }
        };

              fetchSubscription  =  listObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(busFragment.bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe(busObserver);


    }

    public void searchBuses(String query){
        try {
            // Runs on the calling thread, unlike the two load methods; any failure goes to the
            // fragment's showError. A Zawgyi query is converted to the stored Unicode first.
            List<RentalBase> buses = DbQueries.searchServices(SearchQueryUtils.normalizeQuery(query));
            busFragment.displayBuses(buses);
        }
        catch(Exception e){
            busFragment.showError(e);
        }
    }

    public void selectBus(View searchView, int pos){

        SearchView query = (SearchView)searchView ;
        String search = query.getQuery().toString() ;
        // A blank or whitespace-only query means pos indexes the full list. Otherwise pos indexes
        // the search results for the same normalized text, so it must be the position in the list
        // as currently shown.
        if( search.trim().length() == 0){
            selectedBus = DbQueries.loadServices().get(pos);
        }
        else{
            if(searchView != null && ((SearchView) searchView).getQuery().length() > 0){
                selectedBus = DbQueries.searchServices(SearchQueryUtils.normalizeQuery(search)).get(pos);
            }
            else{
                selectedBus = DbQueries.loadServices().get(pos);
            }
        }
        // Overwrites the static id on every selection, including each bookmark toggle.
        id = selectedBus.getId();

    }
    public void toggleBookmark(final View button, final View searchView, int pos, final Snackbar snackbar){
        selectBus(searchView, pos);
        // Case 1 clears the bookmark; 0 and any other value set it to 1.
        switch (selectedBus.getBookmark()){
            case 1:
                Analytics.logEvent("btn.click", "services" + TAG, "click_to_detail_unbookmarked_" + selectedBus.getId());

                // Grey tint marks the unbookmarked state; the Undo action below restores the
                // primary tint and the stored value 1.
                setBookmarkTint(button, 1);
                snackbar.setText(mContext.getString(R.string.unbookmarked));
                // The Undo listener reads selectedBus when it is tapped, so a selection made in
                // between changes which service the undo affects.
                snackbar.setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBookmarkTint(button, 0);
                        DbQueries.setServiceBookmark(selectedBus.getId(), 1);
                        refreshSearch(searchView);
                    }
                }).show();
                // Each database write is followed by refreshSearch, so the visible list, full or
                // searched, shows the new bookmark state.
                DbQueries.setServiceBookmark(selectedBus.getId(), 0);
                refreshSearch(searchView);
                break;
            case 0:
                Analytics.logEvent("btn.click", "services" + TAG, "click_to_detail_bookmarked_" + selectedBus.getId());
                setBookmarkTint(button, 0);
                // This branch sets no Snackbar text, so the Snackbar keeps whatever text it
                // already had.
                snackbar.setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBookmarkTint(button, 1);
                        DbQueries.setServiceBookmark(selectedBus.getId(), 0);
                        refreshSearch(searchView);

                    }
                }).show();
                DbQueries.setServiceBookmark(selectedBus.getId(), 1);
                refreshSearch(searchView);
                break;
            default:
                setBookmarkTint(button, 0);
                snackbar.setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBookmarkTint(button, 1);
                        DbQueries.setServiceBookmark(selectedBus.getId(), 0);
                        refreshSearch(searchView);

                    }
                }).show();
                DbQueries.setServiceBookmark(selectedBus.getId(), 1);
                refreshSearch(searchView);

                break;
        }
    }
    public void onQueryChanged(String query){
        if(query.trim().length() == 0){
            // Blank text reloads the full list asynchronously; any other text searches
            // synchronously.
            loadAllBuses();
        }
        else{
            searchBuses(query);
        }
    }

    public void unsubscribeFetch(){
        // Skips a missing or already-ended subscription, so this can be called repeatedly.
        if(fetchSubscription != null  && !fetchSubscription.isUnsubscribed()){
                fetchSubscription.unsubscribe();
        }
    }
    public void unsubscribeObserver(){
        if(busObserver != null && !busObserver.isUnsubscribed()){
            busObserver.unsubscribe();
        }
    }

    public void detach(){
        this.busFragment = null ;
        // After this, attachFragment must run again before any load, search, bookmark change or
        // tint, since these use the fragment or the context.
        instance.mContext = null ;
    }
    public void refreshSearch(View v){
        // v must be the SearchView; its current text reruns either the full load or the search.
        onQueryChanged(((SearchView)v).getQuery().toString());
    }
    // 0 tints the button with the primary color, 1 greys it out
    public void setBookmarkTint(View button, int action){
        switch (action){
            case 0:
                // From API 23 the color is resolved with the context's theme; older releases use
                // the single-argument form.
                if(Build.VERSION.SDK_INT >= 23){
                    ((ImageView)button).setColorFilter(mContext.getResources().getColor(R.color.PrimaryColor, mContext.getTheme()));
                }
                else{
                    ((ImageView)button).setColorFilter(mContext.getResources().getColor(R.color.PrimaryColor));
                }

                break;
            case 1:
                ((ImageView)button).setColorFilter(Color.LTGRAY);
                // Any action other than 0 or 1 leaves the button's color filter unchanged.
                break;
            default:
                break;
        }
    }
}
