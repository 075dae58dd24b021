package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.BusModel;

import d.a.f;
import d.a.q;
import d.a.r;

public interface ServicesApi {

    /**
     * The {version} segment matches the name on the version parameter.
     */
    @f(na = "api/{version}/services?")
    e.a_2<BusModel> getServices(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid
    );
}
