/*
 * Wraps the rentals JSON array as Rental objects; getRentals returns an empty list, not null, when
 * the key is absent.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RentalList {
    @SerializedName("rentals")
    @Expose
    private List<Rental> rentals = new ArrayList<>();

    public List<Rental> getRentals() {
        return rentals;
    }
}
