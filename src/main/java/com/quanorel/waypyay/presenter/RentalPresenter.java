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

import d.c_2;
import d.e_2;
import d.t;
import d.v;

import e.g_2;
import e.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the rental list screen, shared as one instance. attach must come first, since
 * every path reads the view or its context.
 */
public class RentalPresenter {


    /**
     * Shared across all users of the class; 5 until a page response overwrites it with the Total
     * header value. Zero counts as data here, unlike the holiday screen.
     */
    public static int totalCount = 5;
    protected static RentalPresenter instance;
    private static v serviceFactory;
    private static HolidayBase lastRental;
    private static CarRentalsApi rentalService;
    private java.util.List<Rental> rentals;
    private h_2 subscription;
    private Context mContext;
    private RentalFragment view;
    private g_2<List<HolidayBase>> subscriber;

    /**
     * Builds the CarRentalsApi service together with the first instance; later calls reuse both.
     */
    public static RentalPresenter getInstance() {
        if (instance == null) {
            instance = new RentalPresenter();
            serviceFactory = ApiClient.getRetrofit();
            rentalService = serviceFactory.F(CarRentalsApi.class);
        }
        return instance;
    }

    /**
     * s must not be null. Blank text resets the adapter and, when online, syncs rentals; other
     * text is searched.
     */
    public void onQueryChanged(String s){
        if (s.trim().length() == 0) {
            if (NetworkUtils.isOnline(mContext)) {
                view.resetAdapter();
                view.syncRentals();
            } else {
                view.resetAdapter();
            }
        } else {
            search(s);
        }
    }
    /**
     * The local result is shown first in both branches. Analytics records the offline case here
     * and the online case inside searchOnline.
     */
    public void search(String s){
        if (NetworkUtils.isOnline(mContext)) {
            view.setRentalsFromData(DbQueries.searchRestaurants(s));
            searchOnline(s.trim());
        } else {
            Analytics.track("btn.click","rental_rental_screen_search_Offline",s);
            view.setRentalsFromData(DbQueries.searchRestaurants(s));
        }

    }
    /**
     * Unlike the holiday screen, this has no loading guard, so each call sends a request and is
     * tracked.
     */
    public void searchOnline(final String searchText) {
        Analytics.track("btn.click","rental_rental_screen_search_Online",searchText);
        c_2<RentalList> call = ApiClient.getRetrofit().F(SearchApi.class)
                .searchRentals("v1", searchText, "car");

        call.a(new e_2<RentalList>() {
            @Override
            public void a(t<RentalList> response, v call) {

                // updating entire db
                List<Rental> all = response.vX().getRentals();
                // Loaded before the save loop, so only rows present before this response are
                // deleted below.
                List<HolidayBase> oldRestaurants = DbQueries.loadRestaurantsWithFlag();

                for (Rental r : all) {
                    HolidayBase restaurant = new HolidayBase(r.getIndex(), r.getContacts(), r.getDescription(), r.getEndDate(), r.getOnlineEnquiry()
                            , r.getId(), r.getName(), r.getTag(), r.getPopularity(), r.getPackagePrice(), r.getRegion(), r.getStartDate()
                            , r.getCarStatus(), r.getImage1Url(), r.getImage2Url(), r.getSquareUrl());
                    restaurant.save();

                }
                //delete old rentals
                for (HolidayBase restaurant : oldRestaurants) {
                    DbQueries.deleteRestaurant(restaurant.getId(), restaurant.getBookmark());
                }

                // Shows local matches for the searched text after the store has been refreshed
                // from the server.
                view.setRentalsFromData(DbQueries.searchRestaurants(searchText));
            }

            @Override
            public void h(Throwable t) {
                view.showErrorToast(t);
            }
        });
    }
    public void loadLocalRentals(){
        // A second call while loading is ignored. Both rN and i clear the flag so a later call can
        // run.
        if (!view.isLoading()) {
            view.setLoading(true);

            e.a_2<List<HolidayBase>> observable = e.a_2
                    .a(new e.a_2.b_2() {
                        @Override
                        public void ae(Object o) {
                            subscribe((g_2) o);
                        }

                        // Emits a single list and nothing else, so convertRestaurants calls rN
                        // itself to finish.
                        public void subscribe(g_2<? super List<HolidayBase>> subscriber) {
                            subscriber.af(DbQueries.loadRestaurants());
                        }
                    });

            subscriber = new g_2<List<HolidayBase>>() {
                @Override
                public void af(List<HolidayBase> t) {
                    convertRestaurants(t);
                }

                @Override
                public void rN() {
                    // An empty store is shown as the offline message rather than an empty list.
                    if (rentals.size() > 0) {
                        view.setRentals(rentals);
                    } else {
                        view.showOfflineMessage();
                    }
                    view.setLoading(false);
                }

                @Override
                public void i(Throwable e) {
                    view.setLoading(false);
                    view.showErrorToast(e);
                }

                public void convertRestaurants(List<HolidayBase> restaurants) {
                    // Rebuilt on every load so earlier results do not carry over.
                    rentals = new ArrayList<>();
                    for (HolidayBase restaurant : restaurants) {
                        Rental rental = new Rental(restaurant.getBookmark(), restaurant.getOnlineEnquiry(), restaurant.getContacts(), restaurant.getDescription()
                                , restaurant.getImage1Url(), restaurant.getId(), restaurant.getExpiredDate(), restaurant.getTravelStartDate()
                                , restaurant.getName(), restaurant.getImage2Url(), restaurant.getPriority(), restaurant.getPopularity()
                                , restaurant.getFromPlace(), restaurant.getToPlace(), restaurant.getTag(), restaurant.getRank()
                                , restaurant.getTravelEndDate());
                        rentals.add(rental);
                    }
                    rN();
                }
            };

            subscription = observable
                    .a(e.a.b.a_2.ws())
                    .a(view.pM())
                    .b(e.h.d_2.xt())
                    .c(subscriber);
        }
    }
    /**
     * Fetches one page of 50 rental rows. Each call is tracked with its page number and, unlike
     * the holiday version, is sent even while the view is loading.
     */
    public void loadPage(int page){

        Analytics.track("btn.click","rental_rental_screen_pagnition",""+page);
        rentalService.getCarRentals("v1",InstallationIdLegacy.getInstallationId(mContext), Integer.toString(page), "50")
                .a(new e_2<RentalList>() {
                    @Override
                    public void a(t<RentalList> response, v call) {
                        if(response!=null && response.vW()){
                            // parseInt throws on a missing or non-numeric Total header.
                            totalCount= Integer.parseInt(response.headers().get("Total"));
                            // Zero passes this check, so a total of 0 still stores and renders the
                            // returned rows; only a negative total reaches the no-data branch.
                            if(totalCount>=0){
                                Log.d("E",""+totalCount);
                                List<Rental> all=response.vX().getRentals();
                                // Read before saving, so the deletions below affect only rows
                                // present before this page.
                                List<HolidayBase> oldRestaurants = DbQueries.loadRestaurantsWithFlag();

                                for (Rental r : all) {
                                    lastRental = new HolidayBase(r.getIndex(), r.getContacts(), r.getDescription(), r.getEndDate(), r.getOnlineEnquiry()
                                            , r.getId(), r.getName(), r.getTag(), r.getPopularity(), r.getPackagePrice(), r.getRegion(), r.getStartDate()
                                            , r.getCarStatus(), r.getImage1Url(), r.getImage2Url(), r.getSquareUrl());
                                    lastRental.save();

                                }
                                //delete old rentals
                                for (HolidayBase restaurant : oldRestaurants) {
                                    DbQueries.deleteRestaurant(restaurant.getId(), restaurant.getBookmark());
                                }
                                if(all!=null){
                                    view.renderRentals(all);
                                }else
                                    view.showErrorToast(new NullPointerException());


                                view.setLoading(false);
                            }else{
                                view.showNoData();
                                view.showError(new NullPointerException(),"No Data");
                                view.setLoading(false);
                            }

                        }else{
                            view.showNoData();
                        }
                    }

                    @Override
                    public void h(Throwable t) {
                        t.printStackTrace();
                        view.showErrorToast(t);
                    }
                });
    }
    public void cancelRequest(){
        if(subscription!=null && !subscription.wn()){
            subscription.wm();
        }
    }
    public void cancelLocal(){
        if(subscriber!=null && !subscriber.wn()){
            subscriber.wm();
        }
    }

    public void detachContext() {
        this.mContext = null;
    }

    /**
     * Must be a RentalFragment, or the cast throws ClassCastException. The context is captured
     * from it here.
     */
    public void attach(Object activityView){
        view=(RentalFragment)activityView;
        mContext=view.getContext();
    }

}
