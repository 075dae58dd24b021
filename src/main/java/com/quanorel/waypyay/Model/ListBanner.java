/*
 * Wraps the banner_ads JSON array as BannerAd objects; getBannerAds returns an empty list, not
 * null, when the key is missing.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListBanner {
    @SerializedName("banner_ads")
    @Expose
    private List<BannerAd> bannerAds = new ArrayList<>();

    public List<BannerAd> getBannerAds() {
        return bannerAds;
    }
}
