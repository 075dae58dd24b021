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

import d.c_2;
import d.e_2;
import d.t;
import d.v;

import e.g_2;
import e.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the holiday list screen, shared as one instance. A fragment has to call attach
 * first, since every path reads the view or the context it supplies.
 */
public class HolidayPresenter {


    private final static String TAG = HolidayPresenter.getInstance().getClass().getName();
    private static TravelsApi holidayService;
    private static v serviceFactory;
    private static Landmark lastHoliday;
    private java.util.List<Holiday> holidays;
    /**
     * Shared across all users of the class; holds 5 until a page response overwrites it with the
     * Total header value.
     */
    public static int totalCount=5;
    protected static HolidayPresenter instance;
    private h_2 subscription;
    private HolidayFragment view;

    private Context mContext;
    private g_2<List<Landmark>> subscriber;

    /**
     * Creates the instance lazily and builds the TravelsApi service in the same step, so later
     * calls reuse both.
     */
    public static HolidayPresenter getInstance() {
        if(instance==null){
            instance = new HolidayPresenter();
            serviceFactory = ApiClient.getRetrofit();
            holidayService= serviceFactory.F(TravelsApi.class);
        }
        return instance;
    }

    /**
     * s must not be null. Blank or whitespace-only text restores the full list, and also syncs
     * when online; any other text is searched.
     */
    public void onQueryChanged(String s){
        if (s.trim().length() == 0) {
            if (NetworkUtils.isOnline(mContext)) {
                view.reloadHolidays();
                view.syncData();
            } else {
                view.reloadHolidays();
            }
        } else {
            search(s);
        }
    }
    /**
     * Local matches are shown at once in both branches. When online, the trimmed text is also sent
     * to the server, and its result replaces the local one later.
     */
    public void search(String s){
        if (NetworkUtils.isOnline(mContext)) {
            view.showHolidays(DbQueries.searchLandmarks(s));
            searchOnline(s.trim());
        } else {
            view.showHolidays(DbQueries.searchLandmarks(s));
        }

    }
    public void searchOnline(final String searchText) {
        // A search is dropped, not queued, while the view reports loading. The failure callback
        // resets the flag so the next search can run.
        if (!view.isLoading()) {
            view.setLoading(true);
            c_2<HolidayListModel> call = ApiClient.getRetrofit().F(SearchApi.class)
                    .searchHolidays("v1", searchText, "tra");

            call.a(new e_2<HolidayListModel>() {
                @Override
                public void a(t<HolidayListModel> response, v t) {

                    // updating entire db
                    List<Holiday> all = response.vX().getHolidays();
                    // Read before the save loop, so it holds only rows that existed before this
                    // response. The deletions below therefore never reach rows saved from it.
                    List<Landmark> oldLandmarks = DbQueries.loadLandmarksWithFlag();

                    for (Holiday h : all) {
                        Landmark landmark = new Landmark(h.getIndex(), h.getContacts(), h.getDescription(), h.getExpiredDate(),
                                h.getFromPlace(), h.getId(), h.getImage1Url(), h.getImage2Url(), h.getName(),
                                h.getOnlineEnquiry(), h.getPopularity(), h.getRank(), h.getTag(), h.getToPlace()
                                , h.getTravelEndDate(), h.getTravelStartDate());
                        landmark.save();
                    }
                    //delete old holidays
                    for (Landmark landmark : oldLandmarks) {
                        DbQueries.deleteLandmark(landmark.getId(), landmark.getGroupId());
                    }

                    // Clear first so the list holds only the refreshed local matches.
                    view.clearHolidays();
                    view.showHolidays(DbQueries.searchLandmarks(searchText));
                    view.setLoading(false);
                }

                @Override
                public void h(Throwable t) {
                    view.handleLoadError(t);
                    view.setLoading(false);
                }
            });
        }
    }

    /**
     * Loads stored landmarks, converts them to Holiday objects and hands them to the view.
     */
    public void loadLocalHolidays() {
        e.a_2<List<Landmark>> observable = e.a_2
                .a(new e.a_2.b_2() {
                    @Override
                    public void ae(Object o) {
                        subscribe((g_2) o);
                    }

                    // Only one list is emitted and nothing else is signalled, so completion comes
                    // from convertLandmarks calling rN itself.
                    public void subscribe(g_2<? super List<Landmark>> subscriber) {
                        subscriber.af(DbQueries.loadLandmarks());
                    }
                });

        subscriber = new g_2<List<Landmark>>() {
            @Override
            public void af(List<Landmark> t) {
                convertLandmarks(t);
            }

            @Override
            public void rN() {
                // An empty local store is shown as a connection error, not as an empty list.
                if (holidays.size() > 0) {
                    view.replaceHolidays(holidays);
                } else {
                    view.showConnectionError();
                }
            }

            @Override
            public void i(Throwable e) {
                view.handleLoadError(e);
            }

            public void convertLandmarks(List<Landmark> landmarks) {
                // A fresh list each time, so an earlier load never leaks into this one.
                holidays = new ArrayList<>();
                for (Landmark landmark : landmarks) {
                    Holiday holiday = new Holiday(landmark.getGroupId(),landmark.getGroupName(),landmark.getDescription(),landmark.getAddress(),
                            landmark.getPhone(),landmark.getId(),landmark.getWebsite(),landmark.getEmail(),landmark.getName(),landmark.getMapUrl()
                            ,landmark.getPriority(),landmark.getRank(),landmark.getTag(),landmark.getSummary(),landmark.getShortName(),landmark.getLabel());
                    holidays.add(holiday);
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

    /**
     * Fetches one page of 50 from the travels service. The call is built first but only run when
     * the view is not already loading; otherwise it is discarded.
     */
    public void loadPage(int page){
        c_2<HolidayListModel> call = holidayService.getTravels("v1",
                InstallationIdLegacy.getInstallationId(mContext), Integer.toString(page), "50");


        if (!view.isLoading()) {
            call.a(new e_2<HolidayListModel>() {
                @Override
                public void a(t<HolidayListModel> response, v call) {
                    if(response.vX()!=null && response.vW()){
                        view.setLoading(true);
                        // A missing or non-numeric Total header makes parseInt throw here.
                        totalCount= Integer.parseInt(response.headers().get("Total"));

                        // A total of zero shows the no-data state and stores nothing from this
                        // page.
                        if(totalCount>0){
                            List<Holiday> all = response.vX().getHolidays();
                            List<Landmark> oldLandmarks = DbQueries.loadLandmarksWithFlag();
                            for (Holiday h : all) {
                                lastHoliday = new Landmark(h.getIndex(), h.getContacts(), h.getDescription(), h.getExpiredDate(),
                                        h.getFromPlace(), h.getId(), h.getImage1Url(), h.getImage2Url(), h.getName(),
                                        h.getOnlineEnquiry(), h.getPopularity(), h.getRank(), h.getTag(), h.getToPlace()
                                        , h.getTravelEndDate(), h.getTravelStartDate());
                                lastHoliday.save();
                            }
                            for (Landmark landmark : oldLandmarks) {
                                DbQueries.deleteLandmark(landmark.getId(), landmark.getGroupId());
                            }
                            if (all != null)
                                view.renderHolidays(all);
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
                public void h(Throwable t) {
                    view.handleLoadError(t);
                    view.setLoading(false);
                }
            });
        }
    }


    public void cancelRequest(){
        // Null before the first local load, so the guard lets this run at any time.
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
     * The argument must be a HolidayFragment, or the cast throws ClassCastException. The context
     * is taken from it at this point.
     */
    public void attach(Object fragmentView){
        view=(HolidayFragment)fragmentView;
        mContext=view.getContext();
    }
}
