/*
 * Keeps one shared presenter that feeds a RentalFragment with car rentals from the local database
 * through DbQueries, and from the car rental and search endpoints through Retrofit. attach must
 * run before the other methods, which read the stored view and context. Rentals from the network
 * are saved as HolidayBase rows, and the bookmark flags read before saving are written back. The
 * view then gets either the database rows matching a search or the fetched page. Local loads read
 * the table on an IO thread, convert the rows to Rental objects and deliver them on the main
 * thread, bound to the fragment's lifecycle; searches and paging also log analytics events.
 */
package com.quanorel.waypyay.presenter;

import android.content.Context;
import android.util.Log;

import com.quanorel.waypyay.Fragments.RentalFragment;
import com.quanorel.waypyay.Model.Rental;
import com.quanorel.waypyay.Model.RentalList;
import com.quanorel.waypyay.api.CarRentalsApi;
import com.quanorel.waypyay.api.SearchApi;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.InstallationIdLegacy;
import com.quanorel.waypyay.util.NetworkUtils;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.HolidayBase;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class RentalPresenter {


    /**
     * Last Total header value parsed by loadPage; it stays 5 until the first successful page and
     * is shared by every user of the class.
     */
    public static int totalCount = 5;
    protected static RentalPresenter instance;
    private static Retrofit serviceFactory;
    /**
     * Holds the most recent row saved by loadPage; each saved row replaces it.
     */
    private static HolidayBase lastRental;
    private static CarRentalsApi rentalService;
    /**
     * Written by convertRentals and read by onCompleted within the same local load.
     */
    private java.util.List<Rental> rentals;
    private Subscription subscription;
    private Context mContext;
    private RentalFragment view;
    private Subscriber<List<HolidayBase>> subscriber;

    /**
     * The first call builds the presenter and the CarRentalsApi service used by loadPage; later
     * calls return that same object, so attach affects every caller.
     */
    public static RentalPresenter getInstance() {
        if (instance == null) {
            instance = new RentalPresenter();
            serviceFactory = ApiClient.getRetrofit();
            rentalService = serviceFactory.create(CarRentalsApi.class);
        }
        return instance;
    }

    /**
     * Whitespace-only text such as "  " counts as empty and resets the list, also syncing when
     * connected; any other text goes to search untrimmed. s must not be null.
     */
    public void onQueryChanged(String s){
        if (s.trim().length() == 0) {
            if (NetworkUtils.isConnected(mContext)) {
                view.resetAdapter();
                view.syncRentals();
            } else {
                view.resetAdapter();
            }
        } else {
            search(s);
        }
    }
    public void search(String s){
        if (NetworkUtils.isConnected(mContext)) {
            // Local matches appear at once; the online answer later replaces them with the
            // database rows matching the same text.
            view.setRentalsFromData(DbQueries.searchRentals(s));
            searchOnline(s.trim());
        } else {
            // Only the offline path logs here; the online path logs inside searchOnline.
            Analytics.logEvent("btn.click","rental_rental_screen_search_Offline",s);
            view.setRentalsFromData(DbQueries.searchRentals(s));
        }

    }
    /**
     * Unlike loadLocalRentals, there is no loading check, so every call enqueues its own request
     * and each answer updates the view as it arrives.
     */
    public void searchOnline(final String searchText) {
        Analytics.logEvent("btn.click","rental_rental_screen_search_Online",searchText);
        Call<RentalList> call = ApiClient.getRetrofit().create(SearchApi.class)
                .searchRentals("v1", searchText, "car");

        call.enqueue(new Callback<RentalList>() {
            @Override
            public void onResponse(Response<RentalList> response, Retrofit retrofit) {
                // An error status has no body: handled as a failure.
                if (response.body() == null) {
                    onFailure(new NullPointerException());
                    return;
                }

                // updating entire db
                List<Rental> all = response.body().getRentals();
                // Loaded before the save loop, so only rows present before this response get
                // their bookmark back below.
                List<HolidayBase> oldRentals = DbQueries.loadRentalsWithFlag();

                for (Rental r : all) {
                    HolidayBase rental = new HolidayBase(r.getIndex(), r.getContacts(), r.getDescription(), r.getEndDate(), r.getOnlineEnquiry()
                            , r.getId(), r.getName(), r.getTag(), r.getPopularity(), r.getPackagePrice(), r.getRegion(), r.getStartDate()
                            , r.getCarStatus(), r.getImage1Url(), r.getImage2Url(), r.getSquareUrl());
                    rental.save();

                }
                //keep the bookmarks of old rentals
                for (HolidayBase oldRental : oldRentals) {
                    // Runs after all saves, so rows that existed before keep their bookmark even
                    // when this response included them again.
                    DbQueries.setRentalBookmark(oldRental.getId(), oldRental.getBookmark());
                }

                // The view gets the stored rows matching the search text, not the response list,
                // so matches saved earlier are shown too.
                view.setRentalsFromData(DbQueries.searchRentals(searchText));
            }

            @Override
            public void onFailure(Throwable t) {
                // Also reached with a NullPointerException when the body is missing; the loading
                // flag is not touched, since this search never sets it.
                view.showErrorToast(t);
            }
        });
    }
    public void loadLocalRentals(){
        // A second call while loading is ignored. Both onCompleted and onError clear the flag so a
        // later call can run.
        if (!view.isLoading()) {
            view.setLoading(true);

            rx.Observable<List<HolidayBase>> observable = rx.Observable
                    .create(new rx.Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            // The argument arrives untyped from the raw OnSubscribe and is cast
                            // back to a Subscriber.
                            subscribe((Subscriber) o);
                        }

                        // Emits a single list and nothing else, so convertRentals calls
                        // onCompleted itself to finish.
                        public void subscribe(Subscriber<? super List<HolidayBase>> subscriber) {
                            subscriber.onNext(DbQueries.loadRentals());
                        }
                    });

            subscriber = new Subscriber<List<HolidayBase>>() {
                @Override
                public void onNext(List<HolidayBase> t) {
                    convertRentals(t);
                }

                @Override
                public void onCompleted() {
                    // An empty table shows the offline message rather than an empty list; either
                    // way, the loading flag set before the read is cleared.
                    if (rentals.size() > 0) {
                        view.setRentals(rentals);
                    } else {
                        view.showOfflineMessage();
                    }
                    view.setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    view.setLoading(false);
                    view.showErrorToast(e);
                }

                // Copies each stored row, with its bookmark and status, into a new Rental list in
                // the same order, then ends the stream by calling onCompleted.
                public void convertRentals(List<HolidayBase> rentalRows) {
                    rentals = new ArrayList<>();
                    for (HolidayBase rentalRow : rentalRows) {
                        Rental rental = new Rental(rentalRow.getBookmark(), rentalRow.getStatus(), rentalRow.getContacts(), rentalRow.getDescription()
                                , rentalRow.getEndDate(), rentalRow.getId(), rentalRow.getUrl1(), rentalRow.getUrl2()
                                , rentalRow.getName(), rentalRow.getOnlineEnquiry(), rentalRow.getPackagePrice(), rentalRow.getPopularity()
                                , rentalRow.getRegion(), rentalRow.getStartDate(), rentalRow.getTag(), rentalRow.getRank()
                                , rentalRow.getSquareUrl());
                        rentals.add(rental);
                    }
                    onCompleted();
                }
            };

            // subscribeOn runs the read on the IO scheduler. observeOn delivers onNext, and so the
            // onCompleted it calls, on the main thread. bindToLifecycle ends the chain with the
            // fragment.
            subscription = observable
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(view.bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(subscriber);
        }
    }
    /**
     * Fetches a page of 50 rentals for this installation; there is no loading check before the
     * request, and this method only ever clears the flag, never sets it.
     */
    public void loadPage(int page){

        Analytics.logEvent("btn.click","rental_rental_screen_pagnition",""+page);
        rentalService.getCarRentals("v1",InstallationIdLegacy.getInstallationId(mContext), Integer.toString(page), "50")
                .enqueue(new Callback<RentalList>() {
                    @Override
                    public void onResponse(Response<RentalList> response, Retrofit retrofit) {
                        // Only the response object and its status are checked here, not its body.
                        if(response!=null && response.isSuccess()){
                            totalCount= Integer.parseInt(response.headers().get("Total"));
                            // Zero counts as data here, unlike in the holiday paging: a Total of 0
                            // still runs the save and render steps, and only a negative value
                            // reaches the no-data branch.
                            if(totalCount>=0){
                                Log.d("E",""+totalCount);
                                List<Rental> all=response.body().getRentals();
                                // Read before saving, so the bookmarks written back below are
                                // only those of rows present before this page.
                                List<HolidayBase> oldRentals = DbQueries.loadRentalsWithFlag();

                                // A page without a rentals list stores nothing; the check below
                                // reports it.
                                if (all != null) for (Rental r : all) {
                                    lastRental = new HolidayBase(r.getIndex(), r.getContacts(), r.getDescription(), r.getEndDate(), r.getOnlineEnquiry()
                                            , r.getId(), r.getName(), r.getTag(), r.getPopularity(), r.getPackagePrice(), r.getRegion(), r.getStartDate()
                                            , r.getCarStatus(), r.getImage1Url(), r.getImage2Url(), r.getSquareUrl());
                                    lastRental.save();

                                }
                                //keep the bookmarks of old rentals
                                for (HolidayBase oldRental : oldRentals) {
                                    DbQueries.setRentalBookmark(oldRental.getId(), oldRental.getBookmark());
                                }
                                if(all!=null){
                                    // The view gets the fetched list itself rather than a database
                                    // query.
                                    view.renderRentals(all);
                                }else
                                    view.showErrorToast(new NullPointerException());


                                view.setLoading(false);
                            }else{
                                view.showNoData();
                                // For a negative total, both the no-data state and an error
                                // labelled "No Data" are shown.
                                view.showError(new NullPointerException(),"No Data");
                                view.setLoading(false);
                            }

                        }else{
                            // A failed status shows the no-data state and leaves the loading flag
                            // unchanged.
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The trace goes to the log and the error to a toast; the loading flag is
                        // left as it is.
                        t.printStackTrace();
                        view.showErrorToast(t);
                    }
                });
    }
    /**
     * Stops the lifecycle-bound local load; enqueued network calls are not tracked, so they are
     * not cancelled.
     */
    public void cancelRequest(){
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
    /**
     * Acts on the Subscriber of the last local load instead of the Subscription used by
     * cancelRequest.
     */
    public void cancelLocal(){
        if(subscriber!=null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
    }

    /**
     * Clears only the context; the fragment reference is kept until the next attach.
     */
    public void detachContext() {
        this.mContext = null;
    }

    /**
     * The argument must be a RentalFragment because of the cast, and its context is captured once
     * here.
     */
    public void attach(Object fragmentView){
        view=(RentalFragment)fragmentView;
        mContext=view.getContext();
    }

}
