/*
 * Maps one city JSON object onto fields that are read only through getters.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {
    /**
     * The JSON key here is _id, not id, so a payload with a plain id key leaves this field null.
     */
    @SerializedName("_id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * This is a boxed Integer, so a missing rank reads as null.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;

    public Integer getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getRank() {
        return rank;
    }
}
