/*
 * Three Retrofit calls to the same search path, each with the same data and type query parameters.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.HolidayListModel;
import com.quanorel.waypyay.Model.ModelList;
import com.quanorel.waypyay.Model.RentalList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SearchApi {
    /**
     * The request is identical for all three methods; only the model the response is parsed into
     * differs, so the caller must pick the one matching the expected JSON.
     */
    @GET("api/{version}/search?")
    retrofit.Call<RentalList> searchRentals(
            @Path("version") String version,
            @Query("data") String data,
            @Query("type") String type);

    @GET("api/{version}/search?")
    retrofit.Call<HolidayListModel> searchHolidays(
            @Path("version") String version,
            @Query("data") String data,
            @Query("type") String type);

    @GET("api/{version}/search?")
    retrofit.Call<ModelList> searchAll(
            @Path("version") String version,
            @Query("data") String data,
            @Query("type") String type);
}
