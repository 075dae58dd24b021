/*
 * Retrofit endpoint that fetches the agents list for an API version and a uuid query value as an
 * RxJava Observable.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.AgentsListModel;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface AgentsApi {

    @GET("api/{version}/agents?")
    rx.Observable<AgentsListModel> getAgents(
            @Path("version") String version,
            @Query("uuid") String uuid
    );
}
