/*
 * Retrofit endpoint that emits the services response, parsed as BusModel, through an RxJava
 * Observable for a version and uuid.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.BusModel;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ServicesApi {

    @GET("api/{version}/services?")
    rx.Observable<BusModel> getServices(
            @Path("version") String version,
            @Query("uuid") String uuid
    );
}
