/*
 * Wraps the rentals JSON array; the list starts empty and no getter exposes it.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RentalModel {
    @SerializedName("rentals")
    @Expose
    private List<Rental> rentals = new ArrayList<>();
}
