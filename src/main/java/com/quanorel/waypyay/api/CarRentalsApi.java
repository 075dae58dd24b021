/*
 * Two Retrofit calls on the same car_rentals path that both parse a RentalList page; they differ
 * only in whether the top query parameter is sent. Page and limit travel as strings.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.RentalList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CarRentalsApi {

    @GET("api/{version}/car_rentals?")
    retrofit.Call<RentalList> getCarRentalsTop(
            @Path("version") String version,
            @Query("uuid") String uuid,
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("top") String top);

    /**
     * Without top, only uuid, page and limit are sent.
     */
    @GET("api/{version}/car_rentals?")
    retrofit.Call<RentalList> getCarRentals(
            @Path("version") String version,
            @Query("uuid") String uuid,
             @Query("page") String page,
            @Query("limit") String limit);
}
