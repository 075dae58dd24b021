/*
 * Wraps two JSON arrays, locations and services, into Location and ServiceModel lists; both start
 * empty, so a missing key yields an empty list from its getter.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusModel {
    @SerializedName("locations")
    @Expose
    private List<Location> locations = new ArrayList<>();
    @SerializedName("services")
    @Expose
    private List<ServiceModel> services = new ArrayList<>();

    public List<Location> getLocations() {
        return locations;
    }

    public List<ServiceModel> getServices() {
        return services;
    }
}
