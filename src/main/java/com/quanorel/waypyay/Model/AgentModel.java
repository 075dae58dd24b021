/*
 * Wraps the agents JSON array as Agent objects; the list starts empty and no getter exposes it.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AgentModel {
    @SerializedName("agents")
    @Expose
    private List<Agent> agents = new ArrayList<>();

}
