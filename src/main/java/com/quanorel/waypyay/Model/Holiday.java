/*
 * Represents one holiday travel offer mapped from JSON, with every field except index bound to a
 * key by SerializedName. Values arrive either through Gson or through the sixteen-argument
 * constructor. After that only index can change, through setIndex; the other fields are read
 * through getters. Dates are kept as raw strings, so any parsing or comparison happens in the
 * caller.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday {


    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("contacts")
    @Expose
    private String contacts;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * image1_url and image2_url map to image1Url and image2Url; either is null when its key is
     * missing.
     */
    @SerializedName("image1_url")
    @Expose
    private String image1Url;
    @SerializedName("image2_url")
    @Expose
    private String image2Url;
    @SerializedName("from_place")
    @Expose
    private String fromPlace;
    @SerializedName("to_place")
    @Expose
    private String toPlace;
    @SerializedName("online_enquiry")
    @Expose
    private String onlineEnquiry;
    @SerializedName("expired_date")
    @Expose
    private String expiredDate;
    @SerializedName("travel_start_date")
    @Expose
    private String travelStartDate;
    @SerializedName("travel_end_date")
    @Expose
    private String travelEndDate;
    /**
     * rank and popularity are boxed Integers, so an absent key gives null, and unboxing that null
     * into an int throws NullPointerException.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("popularity")
    @Expose
    private Integer popularity;
    @SerializedName("tag")
    @Expose
    private String tag;
    /**
     * This field has no SerializedName or Expose, so no JSON key fills it, and a Gson instance
     * that excludes fields lacking Expose skips it entirely. It is 0 unless the constructor or
     * setIndex sets it.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * After index, the parameters are in alphabetical order rather than field order, so positional
     * arguments must follow this list: for example, the fifth argument is fromPlace and the sixth
     * is id.
     */
    public Holiday(int index, String contacts, String description, String expiredDate, String fromPlace,
                   Integer id, String image1Url, String image2Url, String name, String onlineEnquiry,
                   Integer popularity, Integer rank, String tag, String toPlace, String travelEndDate, String travelStartDate) {
        this.index = index;
        this.contacts = contacts;
        this.description = description;
        this.expiredDate = expiredDate;
        this.fromPlace = fromPlace;
        this.id = id;
        this.image1Url = image1Url;
        this.image2Url = image2Url;
        this.name = name;
        this.onlineEnquiry = onlineEnquiry;
        this.popularity = popularity;
        this.rank = rank;
        this.tag = tag;
        this.toPlace = toPlace;
        this.travelEndDate = travelEndDate;
        this.travelStartDate = travelStartDate;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContacts() {
        return contacts;
    }

    public String getDescription() {
        return description;
    }

    public String getImage1Url() {
        return image1Url;
    }

    public String getImage2Url() {
        return image2Url;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public String getToPlace() {
        return toPlace;
    }

    public String getOnlineEnquiry() {
        return onlineEnquiry;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getTravelStartDate() {
        return travelStartDate;
    }

    public String getTravelEndDate() {
        return travelEndDate;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public String getTag() {
        return tag;
    }
}
