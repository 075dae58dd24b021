package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.ListBanner;

import d.a.f;
import d.a.q;
import d.a.r;

public interface BannerAdsApi {

    /**
     * The {version} segment matches the name on the version parameter.
     */
    @f(na = "api/{version}/banner_ads?")
    d.c_2<ListBanner> getBannerAds(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid
    );
}
