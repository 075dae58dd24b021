/*
 * Wraps the cities JSON array as City objects; getCities returns an empty list, not null, when the
 * key is absent.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CitiesListModel {
    @SerializedName("cities")
    @Expose
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
