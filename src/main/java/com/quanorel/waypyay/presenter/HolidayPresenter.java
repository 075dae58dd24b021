/*
 * Keeps one shared presenter that feeds a HolidayFragment with holiday packages from two sources:
 * the local database through DbQueries, and the travel and search endpoints through Retrofit.
 * attach must run first, because every path reads the stored view and context. Network results are
 * saved as Landmark rows, and the bookmark flags read before the save are then written back. The
 * fragment is then given either the rows re-queried from the database or the fetched page. Local
 * loads read the database on an IO thread and deliver the converted Holiday list on the main
 * thread, tied to the fragment's lifecycle.
 */
package com.quanorel.waypyay.presenter;

import android.content.Context;

import com.quanorel.waypyay.Fragments.HolidayFragment;
import com.quanorel.waypyay.Model.Holiday;
import com.quanorel.waypyay.Model.HolidayListModel;
import com.quanorel.waypyay.api.SearchApi;
import com.quanorel.waypyay.api.TravelsApi;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.util.InstallationIdLegacy;
import com.quanorel.waypyay.util.NetworkUtils;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Landmark;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class HolidayPresenter {


    /**
     * Initialising this constant calls getInstance, so the singleton and the TravelsApi service
     * are already built when the class is first loaded.
     */
    private final static String TAG = HolidayPresenter.getInstance().getClass().getName();
    private static TravelsApi holidayService;
    private static Retrofit serviceFactory;
    /**
     * Holds the last row saved by loadPage; each saved row replaces it.
     */
    private static Landmark lastHoliday;
    /**
     * Filled by convertLandmarks and read by onCompleted; each local load replaces it with a new
     * list.
     */
    private java.util.List<Holiday> holidays;
    /**
     * Value of the Total header from the last successful page, parsed in loadPage; it stays 5
     * until a page arrives and is shared by every user of the class.
     */
    public static int totalCount=5;
    protected static HolidayPresenter instance;
    private Subscription subscription;
    private HolidayFragment view;

    private Context mContext;
    private Subscriber<List<Landmark>> subscriber;

    /**
     * The first call builds the presenter and the TravelsApi service that loadPage uses; later
     * calls return the same object, so the view and context set by attach are shared by every
     * caller.
     */
    public static HolidayPresenter getInstance() {
        if(instance==null){
            instance = new HolidayPresenter();
            serviceFactory = ApiClient.getRetrofit();
            holidayService= serviceFactory.create(TravelsApi.class);
        }
        return instance;
    }

    /**
     * A blank query such as "   ", which trims to length 0, restores the full local list and, when
     * online, also asks the view to sync; any other text is searched. s must not be null.
     */
    public void onQueryChanged(String s){
        if (s.trim().length() == 0) {
            if (NetworkUtils.isConnected(mContext)) {
                view.reloadHolidays();
                view.syncData();
            } else {
                view.reloadHolidays();
            }
        } else {
            // The untrimmed text is passed on; search trims it only for the online request.
            search(s);
        }
    }
    public void search(String s){
        if (NetworkUtils.isConnected(mContext)) {
            // Local matches are shown at once, then cleared and replaced when the online search
            // answers.
            view.showHolidays(DbQueries.searchHolidays(s));
            searchOnline(s.trim());
        } else {
            view.showHolidays(DbQueries.searchHolidays(s));
        }

    }
    public void searchOnline(final String searchText) {
        // While a request is in flight a new online search is dropped rather than queued, so text
        // typed meanwhile gets only the local search done in search.
        if (!view.isLoading()) {
            view.setLoading(true);
            Call<HolidayListModel> call = ApiClient.getRetrofit().create(SearchApi.class)
                    .searchHolidays("v1", searchText, "tra");

            call.enqueue(new Callback<HolidayListModel>() {
                @Override
                public void onResponse(Response<HolidayListModel> response, Retrofit t) {
                    // An error status has no body: handled as a failure.
                    if (response.body() == null) {
                        onFailure(new NullPointerException());
                        return;
                    }

                    // updating entire db
                    List<Holiday> all = response.body().getHolidays();
                    // Read before the save loop, so it holds only rows that existed before this
                    // response. The bookmarks written back below come only from those rows.
                    List<Landmark> oldLandmarks = DbQueries.loadHolidaysWithFlag();

                    for (Holiday h : all) {
                        Landmark landmark = new Landmark(h.getIndex(), h.getContacts(), h.getDescription(), h.getExpiredDate(),
                                h.getFromPlace(), h.getId(), h.getImage1Url(), h.getImage2Url(), h.getName(),
                                h.getOnlineEnquiry(), h.getPopularity(), h.getRank(), h.getTag(), h.getToPlace()
                                , h.getTravelEndDate(), h.getTravelStartDate());
                        landmark.save();
                    }
                    //keep the bookmarks of old holidays
                    for (Landmark landmark : oldLandmarks) {
                        // This runs after every save, so a restored bookmark is not overwritten by
                        // the rows just saved.
                        DbQueries.setHolidayBookmark(landmark.getId(), landmark.getBookmark());
                    }

                    view.clearHolidays();
                    // The view is refilled from the database with the same text, so it shows the
                    // stored rows that match the query rather than the raw response.
                    view.showHolidays(DbQueries.searchHolidays(searchText));
                    view.setLoading(false);
                }

                @Override
                public void onFailure(Throwable t) {
                    // Also reached from onResponse with a NullPointerException when the body is
                    // missing; clearing the flag lets the next search run.
                    view.handleLoadError(t);
                    view.setLoading(false);
                }
            });
        }
    }

    /**
     * Unlike searchOnline, this neither checks nor sets the loading flag; the Subscription and
     * Subscriber are kept so either cancel method can stop it.
     */
    public void loadLocalHolidays() {
        rx.Observable<List<Landmark>> observable = rx.Observable
                .create(new rx.Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        // The raw OnSubscribe receives an untyped argument, so it is cast back to
                        // a Subscriber before emitting.
                        subscribe((Subscriber) o);
                    }

                    // Only one list is emitted and nothing else is signalled, so completion comes
                    // from convertLandmarks calling onCompleted itself.
                    public void subscribe(Subscriber<? super List<Landmark>> subscriber) {
                        subscriber.onNext(DbQueries.loadHolidays());
                    }
                });

        subscriber = new Subscriber<List<Landmark>>() {
            @Override
            public void onNext(List<Landmark> t) {
                convertLandmarks(t);
            }

            @Override
            public void onCompleted() {
                // An empty result from loadHolidays makes the view show its connection error
                // instead of an empty list.
                if (holidays.size() > 0) {
                    view.replaceHolidays(holidays);
                } else {
                    view.showConnectionError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.handleLoadError(e);
            }

            // Copies each Landmark, bookmark included, into a new Holiday list in the same order,
            // then finishes the stream itself.
            public void convertLandmarks(List<Landmark> landmarks) {
                holidays = new ArrayList<>();
                for (Landmark landmark : landmarks) {
                    Holiday holiday = new Holiday(landmark.getBookmark(),landmark.getContacts(),landmark.getDescription(),landmark.getExpiredDate(),
                            landmark.getFromPlace(),landmark.getId(),landmark.getImage1Url(),landmark.getImage2Url(),landmark.getName(),landmark.getOnlineEnquiry()
                            ,landmark.getPopularity(),landmark.getRank(),landmark.getTag(),landmark.getToPlace(),landmark.getTravelEndDate(),landmark.getTravelStartDate());
                    holidays.add(holiday);
                }
                onCompleted();
            }
        };

        // subscribeOn puts the database read on the IO scheduler wherever it sits in the chain.
        // observeOn moves onNext, and the onCompleted it calls, onto the main thread.
        // bindToLifecycle lets the fragment end the chain.
        subscription = observable
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Fetches one page of 50 holidays for this installation; the Call is built on every call but
     * enqueued only when the view is not loading.
     */
    public void loadPage(int page){
        Call<HolidayListModel> call = holidayService.getTravels("v1",
                InstallationIdLegacy.getInstallationId(mContext), Integer.toString(page), "50");


        if (!view.isLoading()) {
            call.enqueue(new Callback<HolidayListModel>() {
                @Override
                public void onResponse(Response<HolidayListModel> response, Retrofit retrofit) {
                    // The flag is set only once a successful response with a body arrives, and it
                    // is cleared at the end of this branch; a failed status goes straight to
                    // showNoData.
                    if(response.body()!=null && response.isSuccess()){
                        view.setLoading(true);
                        // For a Total header of 120, totalCount becomes 120 and the page is
                        // stored; 0 or less skips storing and shows the no-data state.
                        totalCount= Integer.parseInt(response.headers().get("Total"));

                        if(totalCount>0){
                            List<Holiday> all = response.body().getHolidays();
                            List<Landmark> oldLandmarks = DbQueries.loadHolidaysWithFlag();
                            // A page without a holidays list stores nothing; the check below
                            // reports it.
                            if (all != null) for (Holiday h : all) {
                                lastHoliday = new Landmark(h.getIndex(), h.getContacts(), h.getDescription(), h.getExpiredDate(),
                                        h.getFromPlace(), h.getId(), h.getImage1Url(), h.getImage2Url(), h.getName(),
                                        h.getOnlineEnquiry(), h.getPopularity(), h.getRank(), h.getTag(), h.getToPlace()
                                        , h.getTravelEndDate(), h.getTravelStartDate());
                                lastHoliday.save();
                            }
                            for (Landmark landmark : oldLandmarks) {
                                DbQueries.setHolidayBookmark(landmark.getId(), landmark.getBookmark());
                            }
                            // The view is given the holidays from this response, not a fresh
                            // database query.
                            if (all != null)
                                view.onHolidaysFetched(all);
                            else
                            {
                                view.handleLoadError(new NullPointerException());
                            }
                        }else
                            view.showNoData();

                        view.setLoading(false);
                    }else
                        view.showNoData();
                }

                @Override
                public void onFailure(Throwable t) {
                    // Clears the flag so a later search or page load is not blocked.
                    view.handleLoadError(t);
                    view.setLoading(false);
                }
            });
        }
    }


    /**
     * Stops the local load started by loadLocalHolidays; network calls enqueued by this class are
     * not stored and are not cancelled here.
     */
    public void cancelRequest(){
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
    public void cancelLocal(){
        // Acts on the Subscriber of the last local load rather than on the Subscription that
        // cancelRequest uses.
        if(subscriber!=null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
    }

    /**
     * Only the context is cleared; the view reference stays until the next attach.
     */
    public void detachContext() {
        this.mContext = null;
    }

    /**
     * The argument must be a HolidayFragment because of the cast; its context is captured once
     * here and not refreshed later.
     */
    public void attach(Object fragmentView){
        view=(HolidayFragment)fragmentView;
        mContext=view.getContext();
    }
}
