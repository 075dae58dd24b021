/*
 * Represents one car rental offer mapped from JSON, with every field except index bound to a key
 * by SerializedName. Values arrive through Gson or through the seventeen-argument constructor.
 * After that only index can change, through setIndex. Dates and car status are kept as raw
 * strings, and packagePrice is a boxed Integer.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rental {
    /**
     * This field has no SerializedName or Expose, so no JSON key fills it; it stays 0 unless the
     * constructor or setIndex sets it.
     */
    private int index;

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
    @SerializedName("image1_url")
    @Expose
    private String image1Url;
    @SerializedName("image2_url")
    @Expose
    private String image2Url;
    @SerializedName("car_status")
    @Expose
    private String carStatus;
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * This is a boxed Integer, so a missing package_price gives null, and unboxing that null into
     * an int throws NullPointerException.
     */
    @SerializedName("package_price")
    @Expose
    private Integer packagePrice;
    @SerializedName("online_enquiry")
    @Expose
    private String onlineEnquiry;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("popularity")
    @Expose
    private Integer popularity;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    /**
     * square_url is a third URL string alongside image1_url and image2_url, with its own getter.
     */
    @SerializedName("square_url")
    @Expose
    private String squareUrl;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSquareUrl() {
        return squareUrl;
    }

    /**
     * The parameters run alphabetically from carStatus to tag, and rank and squareUrl come last,
     * out of that order; for example, the sixth argument is id and the sixteenth is rank.
     */
    public Rental(int index, String carStatus, String contacts, String description, String endDate,
                  Integer id, String image1Url, String image2Url, String name, String onlineEnquiry,
                  Integer packagePrice, Integer popularity, String region, String startDate, String tag, Integer rank, String squareUrl) {
        this.index = index;
        this.carStatus = carStatus;
        this.contacts = contacts;
        this.description = description;
        this.endDate = endDate;
        this.id = id;
        this.image1Url = image1Url;
        this.image2Url = image2Url;
        this.name = name;
        this.onlineEnquiry = onlineEnquiry;
        this.packagePrice = packagePrice;
        this.popularity = popularity;
        this.region = region;
        this.startDate = startDate;
        this.tag = tag;
        this.rank = rank;
        this.squareUrl = squareUrl;
    }

    public Integer getRank() {
        return rank;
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

    public String getCarStatus() {
        return carStatus;
    }

    public String getRegion() {
        return region;
    }

    public Integer getPackagePrice() {
        return packagePrice;
    }

    public String getOnlineEnquiry() {
        return onlineEnquiry;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public String getTag() {
        return tag;
    }
}
