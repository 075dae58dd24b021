/*
 * Maps five code strings from JSON, one each for cities, car rentals, agents, travels and
 * services, and each is read through its own getter.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionCode {

    /**
     * All five codes are strings, not numbers, and each is null when its key is absent.
     */
    @SerializedName("city_code")
    @Expose
    private String cityCode;
    @SerializedName("car_rental_code")
    @Expose
    private String carRentalCode;
    @SerializedName("agent_code")
    @Expose
    private String agentCode;
    @SerializedName("travel_code")
    @Expose
    private String travelCode;
    @SerializedName("service_code")
    @Expose
    private String serviceCode;

    public String getCityCode() {
        return cityCode;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getCarRentalCode() {
        return carRentalCode;
    }

    public String getTravelCode() {
        return travelCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }
}
