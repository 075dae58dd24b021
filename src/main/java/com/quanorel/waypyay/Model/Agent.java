/*
 * Maps one agent JSON object onto fields that are read through getters; Gson fills each field from
 * the key named in its SerializedName and leaves it unchanged when that key is missing.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Agent {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * image_url_1 and image_url_2 map to two separate fields, each with its own getter.
     */
    @SerializedName("image_url_1")
    @Expose
    private String imageUrl1;
    @SerializedName("image_url_2")
    @Expose
    private String imageUrl2;
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * This is a primitive int, so a missing agent_type reads back as 0 rather than null, unlike
     * the boxed id.
     */
    @SerializedName("agent_type")
    @Expose
    private int type;

    public int getType() {
        return type;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getRegion() {
        return region;
    }
}
