/*
 * Retrofit call fetching the cities list for an API version; unlike the other endpoints here it
 * sends no uuid.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.CitiesListModel;

import retrofit.http.GET;
import retrofit.http.Path;

public interface CitiesApi {

    @GET("api/{version}/cities")
    retrofit.Call<CitiesListModel> getCities(
            @Path("version") String version
    );
}
