/*
 * Retrofit endpoint returning banner ads as a Call; version fills the path segment and uuid
 * becomes a query parameter.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.ListBanner;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface BannerAdsApi {

    @GET("api/{version}/banner_ads?")
    retrofit.Call<ListBanner> getBannerAds(
            @Path("version") String version,
            @Query("uuid") String uuid
    );
}
