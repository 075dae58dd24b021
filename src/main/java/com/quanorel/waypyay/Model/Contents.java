/*
 * Holds the nested display fields of a banner ad: a title, a description and two URL strings.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contents {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * banner_url and ad_url are separate keys, and each getter returns null when its key is
     * missing.
     */
    @SerializedName("banner_url")
    @Expose
    private String bannerUrl;
    @SerializedName("ad_url")
    @Expose
    private String adUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
