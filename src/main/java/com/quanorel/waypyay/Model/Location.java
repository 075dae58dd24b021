/*
 * Maps one location JSON object with its id, its name and its first_character string.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {
    /**
     * This is a primitive int bound to _id, so a missing key reads as 0.
     */
    @SerializedName("_id")
    @Expose
    private int id;
    @SerializedName("first_character")
    @Expose
    private String firstCharacter;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }
}
