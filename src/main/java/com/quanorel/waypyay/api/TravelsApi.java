/*
 * Retrofit call for one page of travels, parsed into HolidayListModel; version fills the path
 * while uuid, page and limit are string query parameters.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.HolidayListModel;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TravelsApi {

    @GET("api/{version}/travels?")
    retrofit.Call<HolidayListModel> getTravels(
            @Path("version") String version,
            @Query("uuid") String uuid,
            @Query("page") String page,
            @Query("limit") String limit
    );
}
