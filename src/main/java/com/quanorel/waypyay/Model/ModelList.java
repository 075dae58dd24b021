/*
 * Wraps four JSON arrays: locations, services, travels and car_rentals. Each list starts empty, so
 * a missing key leaves an empty list rather than null.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModelList {
    @SerializedName("locations")
    @Expose
    private List<Location> locations = new ArrayList<>();
    @SerializedName("services")
    @Expose
    private List<ServiceModel> services = new ArrayList<>();
    /**
     * The travels key is decoded into Holiday objects and car_rentals into Rental objects, so
     * these lists share those classes' field mappings.
     */
    @SerializedName("travels")
    @Expose
    private List<Holiday> travels = new ArrayList<>();
    @SerializedName("car_rentals")
    @Expose
    private List<Rental> carRentals = new ArrayList<>();

    public List<ServiceModel> getServices() {
        return services;
    }



    public List<Holiday> getTravels() {
        return travels;
    }

    public List<Rental> getCarRentals() {
        return carRentals;
    }
}
