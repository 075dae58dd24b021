/*
 * Wraps the holidays JSON array; the list starts empty and no getter exposes it.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HolidayModel {
    @SerializedName("holidays")
    @Expose
    private List<Holiday> holidays = new ArrayList<>();
}
