/*
 * Retrofit endpoint returning the server's version codes as an RxJava Observable for the given API
 * version and uuid.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.VersionCode;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface VersionCodesApi {

    @GET("api/{version}/version_codes?")
    rx.Observable<VersionCode> getVersionCodes(
            @Path("version") String version,
            @Query("uuid") String uuid
    );
}
