/*
 * Maps two strings from the JSON keys waypyay_app and waypyay_id; each getter returns null when
 * its key is missing.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Waypyay {
    @SerializedName("waypyay_app")
    @Expose
    private String waypyayApp;
    @SerializedName("waypyay_id")
    @Expose
    private String waypyayId;

    public String getWaypyayId() {
        return waypyayId;
    }

    public String getWaypyayApp() {
        return waypyayApp;
    }
}
