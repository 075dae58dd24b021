/*
 * Retrofit call fetching the wp resource as a Waypyay model, with version in the path and uuid as
 * a query.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.Waypyay;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface WaypyayApi {

    @GET("api/{version}/wp?")
    retrofit.Call<Waypyay> getWaypyay(
            @Path("version") String version,
            @Query("uuid") String uuid
    );
}
