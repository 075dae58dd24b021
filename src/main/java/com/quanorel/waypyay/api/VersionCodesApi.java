package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.VersionCode;

import d.a.f;
import d.a.q;
import d.a.r;

public interface VersionCodesApi {

    /**
     * The {version} segment matches the version parameter.
     */
    @f(na = "api/{version}/version_codes?")
    e.a_2<VersionCode> getVersionCodes(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid
    );
}
