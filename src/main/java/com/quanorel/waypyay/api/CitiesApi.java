package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.CitiesListModel;

import d.a.f;
import d.a.q;

public interface CitiesApi {

    /**
     * Unlike the other listing endpoints, this one takes only the version and no uuid.
     */
    @f(na = "api/{version}/cities")
    d.c_2<CitiesListModel> getCities(
            @q(na = "version") String version
    );
}
