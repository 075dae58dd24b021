package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.HolidayListModel;

import d.a.f;
import d.a.q;
import d.a.r;

public interface TravelsApi {

    /**
     * page and limit are passed as strings. The {version} segment matches the version parameter.
     */
    @f(na = "api/{version}/travels?")
    d.c_2<HolidayListModel> getTravels(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid,
            @r(na = "page") String page,
            @r(na = "limit") String limit
    );
}
