/*
 * Maps one banner ad JSON object, with its display fields nested in a Contents object under the
 * contents key.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerAd {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("app")
    @Expose
    private String app;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("click_url")
    @Expose
    private String clickUrl;
    /**
     * Filled from the nested contents object; it stays null when the key is missing, so callers of
     * getContents must check for null.
     */
    @SerializedName("contents")
    @Expose
    private Contents contents;

    public Integer getId() {
        return id;
    }

    public String getApp() {
        return app;
    }

    public String getType() {
        return type;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public Contents getContents() {
        return contents;
    }
}
