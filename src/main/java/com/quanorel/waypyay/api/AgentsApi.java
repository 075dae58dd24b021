package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.AgentsListModel;

import d.a.f;
import d.a.q;
import d.a.r;

public interface AgentsApi {

    /**
     * The {version} segment matches the name on the version parameter.
     */
    @f(na = "api/{version}/agents?")
    e.a_2<AgentsListModel> getAgents(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid
    );
}
