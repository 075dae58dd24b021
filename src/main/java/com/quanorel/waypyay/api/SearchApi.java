package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.HolidayListModel;
import com.quanorel.waypyay.Model.ModelList;
import com.quanorel.waypyay.Model.RentalList;

import d.a.f;
import d.a.q;
import d.a.r;

public interface SearchApi {
    /**
     * All three search methods share one path and the same arguments. Only the declared response
     * model differs, so the caller picks the method by the model it wants.
     */
    @f(na = "api/{version}/search?")
    d.c_2<RentalList> searchRentals(
            @q(na = "version") String version,
            @r(na = "data") String data,
            @r(na = "type") String type);

    @f(na = "api/{version}/search?")
    d.c_2<HolidayListModel> searchHolidays(
            @q(na = "version") String version,
            @r(na = "data") String data,
            @r(na = "type") String type);

    @f(na = "api/{version}/search?")
    d.c_2<ModelList> searchAll(
            @q(na = "version") String version,
            @r(na = "data") String data,
            @r(na = "type") String type);
}
