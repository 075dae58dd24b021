/*
 * Runs one data sync. start stores the context and a Retrofit client in static fields, initialises
 * VersionPrefs and calls checkVersion, so start must run before any other method. checkVersion
 * fetches the server's version codes and compares each with the stored one: rental, agent and
 * holiday changes are only announced by broadcasts, while a changed service or city code starts
 * syncBuses or syncCities. Those write the fetched rows to the database and save the new version
 * only after storing, so a download that fails leaves the old version for the next check. Errors
 * on the RxJava calls send the "ers" broadcast.
 */
package com.quanorel.waypyay.sync;

import android.content.Context;
import android.content.Intent;

import com.quanorel.waypyay.Model.BusModel;
import com.quanorel.waypyay.Model.CitiesListModel;
import com.quanorel.waypyay.Model.City;
import com.quanorel.waypyay.Model.Location;
import com.quanorel.waypyay.Model.ServiceModel;
import com.quanorel.waypyay.Model.VersionCode;
import com.quanorel.waypyay.api.CitiesApi;
import com.quanorel.waypyay.api.ServicesApi;
import com.quanorel.waypyay.api.VersionCodesApi;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Location2;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.data.Ranking;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.util.InstallationIdLegacy;
import com.quanorel.waypyay.util.VersionPrefs;

import retrofit.Callback;
import retrofit.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * Compares the server's data versions with the stored ones and refreshes
 * services, locations and cities, reporting progress by broadcasts.
 */
public class SyncManager {
    /**
     * Shared static state: busModel, pendingCode and count carry results from one callback to the
     * next, so overlapping syncs would read each other's values.
     */
    public static ServicesApi busApi;
    public static VersionCodesApi versionApi;
    public static Context appContext;
    public static retrofit.Retrofit apiClient;
    private static BusModel busModel;
    private static RentalBase currentService;
    /**
     * Holds the fetched service code from handleVersionCodes until syncBuses has stored the
     * services and writes it to VersionPrefs.
     */
    public static String pendingCode = "";
    private static Location2 currentLocation;
    /**
     * Set by storeBuses to the number of fetched services.
     */
    public static int count = 0;

    public static void start(Context applicationContext) {

        apiClient = ApiClient.getRetrofit();
        // VersionPrefs is initialised before checkVersion reads the stored versions from it.
        com.quanorel.waypyay.util.VersionPrefs.init(applicationContext);
        appContext = applicationContext;
        checkVersion();
    }

    public static void checkVersion(){
        versionApi = apiClient.create(VersionCodesApi.class);
        // The installation id goes with the request, alongside the API version "v1".
        String instId = InstallationIdLegacy.getInstallationId(appContext);
        // onNext handles the result and onError sends the error broadcast; the completion callback
        // does nothing.
        versionApi.getVersionCodes("v1",instId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVersionCodes((VersionCode) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendErrorBroadcast();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleVersionCodes(VersionCode versionCodes){
                        if(versionCodes != null){
                            // Codes are compared ignoring case: a stored "a1" and a fetched "A1"
                            // count as the same and send "rnd". Rental, agent and holiday codes
                            // are not saved here; only the broadcast carries the new code.
                            if (!isSameValue(com.quanorel.waypyay.util.VersionPrefs.getRentalVersion(),versionCodes.getCarRentalCode())){
                                Intent intent = new Intent("rd");
                                intent.putExtra("rt",versionCodes.getCarRentalCode());
                                appContext.sendBroadcast(intent);
                            }else{
                                appContext.sendBroadcast(new Intent("rnd"));
                            }
                            if (!isSameValue(com.quanorel.waypyay.util.VersionPrefs.getAgentVersion(),versionCodes.getAgentCode())){
                                Intent intent =new Intent("ad");
                                intent.putExtra("ag",versionCodes.getAgentCode());
                                appContext.sendBroadcast(intent);
                            }else{
                                appContext.sendBroadcast(new Intent("and"));
                            }
                            if (!isSameValue(com.quanorel.waypyay.util.VersionPrefs.getHolidayVersion(),versionCodes.getTravelCode())){
                                Intent intent =new Intent("hd");
                                intent.putExtra("tc",versionCodes.getTravelCode());
                                appContext.sendBroadcast(intent);
                                // A changed travel code is sent in two broadcasts, "hd" with extra
                                // "tc" and "bd" with extra "bcode".
                                appContext.sendBroadcast(new Intent("bd").putExtra("bcode",versionCodes.getTravelCode()));
                            }else{
                                appContext.sendBroadcast(new Intent("hnd"));
                                appContext.sendBroadcast(new Intent("bnd"));
                            }
                            if (!isSameValue(com.quanorel.waypyay.util.VersionPrefs.getServiceVersion(),versionCodes.getServiceCode())){
                                // The code is kept in pendingCode rather than saved, and syncBuses
                                // stores it only after the services are written.
                                pendingCode = versionCodes.getServiceCode();
                                syncBuses();
                            }else{
                                appContext.sendBroadcast(new Intent("nd"));
                            }
                            if (!isSameValue(com.quanorel.waypyay.util.VersionPrefs.getCityVersion(),versionCodes.getCityCode())){
                                String cityVersion = versionCodes.getCityCode();
                                // "NA" in any case clears the cities and reports "cnd" without
                                // saving the city version, so the next check sees a difference
                                // again.
                                if (cityVersion.equalsIgnoreCase("NA")){
                                    DbQueries.deleteAllCities();
                                    appContext.sendBroadcast(new Intent("cnd"));
                                }else{
                                    syncCities(cityVersion);
                                }
                            }else{
                                appContext.sendBroadcast(new Intent("cnd"));
                            }

                        }
                    }
                });

    }

    public static boolean isSameValue(String installed, String fetched){
       // Throws NullPointerException if the stored value is null; a null fetched value gives
       // false, so the item is treated as changed.
       return installed.equalsIgnoreCase(fetched);
    }

    public static void syncCities(final String newVersion){

        // Builds its own client from ApiClient instead of using the stored apiClient; enqueue runs
        // the call asynchronously and calls back later.
        CitiesApi citiesApi = ApiClient.getRetrofit().create(CitiesApi.class);
        citiesApi.getCities("v1").enqueue(new Callback<CitiesListModel>() {
            @Override
            public void onResponse(Response<CitiesListModel> response, retrofit.Retrofit retrofit) {
                if (response.body() != null && response.isSuccess()) {
                    CitiesListModel cityModel = response.body();
                    // Old cities are deleted before the new ones are saved, so the table holds
                    // exactly the server's list; if that list is null the table is left empty and
                    // neither "cd" nor the new version is recorded.
                    DbQueries.deleteAllCities();
                    if (cityModel.getCities() != null) {
                        for (City city : cityModel.getCities()) {
                            Ranking ranking = new Ranking(city.getId(),city.getImageUrl(),city.getName(),city.getRank(),city.getTag());
                            ranking.save();
                        }
                        appContext.sendBroadcast(new Intent("cd"));
                        VersionPrefs.setCityVersion(newVersion);
                    }
                }
            }

            // On failure nothing is broadcast and the city version stays as it was, so the next
            // check fetches again.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public static void syncBuses() {

        busApi = apiClient.create(ServicesApi.class);
        String instId = InstallationIdLegacy.getInstallationId(appContext);
        // The request runs on the io scheduler and the callbacks on a new thread.
        busApi.getServices("v1",instId).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleBuses((BusModel) o);
            }

            @Override
            public void onError(Throwable e) {
                sendErrorBroadcast();
            }

            @Override
            public void onCompleted() {
                // Reads the static busModel set in handleBuses; an empty or null service list
                // stores nothing and keeps the old service version. Since onCompleted runs twice,
                // a non-empty list is stored, broadcast with "sd" and saved twice.
                if (busModel.getServices() != null && busModel.getServices().size() > 0){
                    storeBuses(busModel);
                    appContext.sendBroadcast(new Intent("sd"));
                    VersionPrefs.setServiceVersion(pendingCode);

                }
            }

            // Runs the save step in onCompleted at once; onCompleted runs again when the stream
            // completes.
            public void handleBuses(BusModel buses){
                busModel = buses;
                onCompleted();
            }
        });
    }

    /**
     * Stores the fetched services, keeping the bookmarks of those already stored, and the
     * locations, and sets count. busModel's service list must not be null.
     */
    public static void storeBuses(BusModel busModel) {
        // Loaded before any save, so it still holds the previous bookmarks. For example, with
        // stored service 7 at bookmark 1, the fetched service 7 is first saved with bookmark 0 and
        // then saved again with 1.
        List<RentalBase> storedServices = DbQueries.loadServices();
        for (ServiceModel serviceModel : busModel.getServices()){
            currentService = new RentalBase(serviceModel.getId(),serviceModel.getName(),serviceModel.getRoutes(),serviceModel.getContacts(),0
                    ,serviceModel.getFirstCharacter(),serviceModel.getExtra(),serviceModel.getUrl1(),serviceModel.getUrl2(),serviceModel.getRank(), serviceModel.getTicketDelivery(),serviceModel.getSequence());
            currentService.save();
            // keep the bookmark of services already stored
            for (RentalBase base : storedServices){
                if (serviceModel.getId() == base.getId()){
                    currentService = new RentalBase(serviceModel.getId(),serviceModel.getName(),serviceModel.getRoutes(),serviceModel.getContacts(),base.getBookmark()
                            ,serviceModel.getFirstCharacter(),serviceModel.getExtra(),serviceModel.getUrl1(),serviceModel.getUrl2(),serviceModel.getRank(), serviceModel.getTicketDelivery(),serviceModel.getSequence());
                    currentService.save();
                }
            }
        }
        // Locations are saved one by one; getLocations must not return null.
        for (Location location : busModel.getLocations()){
            currentLocation = new Location2(location.getFirstCharacter(),location.getId(),location.getName());
            currentLocation.save();
        }
        // count is the number of fetched services, both new and already stored ones.
        count = busModel.getServices().size();
    }

    static void sendErrorBroadcast(){
        // Both onError handlers send this same "ers" broadcast.
        appContext.sendBroadcast(new Intent("ers"));
    }
}
