/*
 * Wraps the banner_ads JSON array as BannerAd objects; the list starts empty, so an absent key
 * leaves it empty rather than null.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdApI {
    @SerializedName("banner_ads")
    @Expose
    private List<BannerAd> bannerAds = new ArrayList<>();
}
