/*
 * Wraps the holidays JSON array as Holiday objects; getHolidays returns an empty list rather than
 * null when the key is absent.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HolidayListModel {
    @SerializedName("holidays")
    @Expose
    private List<Holiday> holidays = new ArrayList<>();

    public List<Holiday> getHolidays() {
        return holidays;
    }
}
