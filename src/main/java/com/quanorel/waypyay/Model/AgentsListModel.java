/*
 * Wraps the agents JSON array; the list starts empty, so getAgents returns an empty list, not
 * null, when the key is absent.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AgentsListModel {
    @SerializedName("agents")
    @Expose
    private List<Agent> agents = new ArrayList<>();

    public List<Agent> getAgents() {
        return agents;
    }
}
