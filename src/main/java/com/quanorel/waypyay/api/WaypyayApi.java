package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.Waypyay;

import d.a.f;
import d.a.q;
import d.a.r;

public interface WaypyayApi {

    /**
     * The {version} segment matches the version parameter.
     */
    @f(na = "api/{version}/wp?")
    d.c_2<Waypyay> getWaypyay(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid
    );
}
