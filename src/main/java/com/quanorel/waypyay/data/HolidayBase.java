/*
 * Holds the fields of one holiday record as private values with getters and setters, on top of
 * DBFlow's BaseModel, without validating or converting anything. An object is built either empty
 * or through one of the two constructors that take the fields, and then adjusted through the
 * setters. Integer fields stay 0 and string fields stay null until something sets them.
 */
package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Plain holder of rental fields. Its two full constructors take their arguments in different
 * orders.
 */
public class HolidayBase extends BaseModel {

    private int bookmark;

    private String contacts;

    private String description;

    /**
     * Dates are kept as plain strings; nothing here checks or imposes a format.
     */
    private String endDate;

    private String onlineEnquiry;

    /**
     * Nothing in this class keeps ids unique or positive.
     */
    private int id;

    private String name;

    private String tag;

    /**
     * HolidayAdapter's column list has no region, status, startDate, endDate, url1, url2 or
     * squareUrl column either.
     */
    private String region;

    private String startDate;

    private String status;

    private String url1;

    private String url2;

    private String squareUrl;

    /**
     * After the 16-argument constructor, setRank is the only way to give rank a value other than
     * 0.
     */
    private int rank;

    private int popularity;

    /**
     * The holidays table in HolidayAdapter has no packagePrice column.
     */
    private int packagePrice;

    /**
     * Argument order here is popularity, packagePrice, rank, then region, startDate, status,
     * tag, url1. Many neighbouring parameters share a type, so swapped arguments still
     * compile and end up in the wrong fields.
     */
    public HolidayBase(
            int bookmark,
            String contacts,
            String description,
            String endDate,
            String onlineEnquiry,
            int id,
            String name,
            int popularity,
            int packagePrice,
            int rank,
            String region,
            String startDate,
            String status,
            String tag,
            String url1,
            String url2,
            String squareUrl) {

        // All 17 fields are assigned, so this is the only constructor that leaves no field at its
        // default.
        this.bookmark = bookmark;
        this.contacts = contacts;
        this.description = description;

        this.endDate = endDate;
        this.onlineEnquiry = onlineEnquiry;
        this.id = id;
        this.name = name;
        // The three adjacent int arguments map in order. Passing 5, 200, 1 gives popularity 5,
        // packagePrice 200 and rank 1.
        this.popularity = popularity;
        this.packagePrice = packagePrice;
        this.rank = rank;

        this.region = region;
        this.startDate = startDate;
        this.status = status;
        this.tag = tag;
        this.url1 = url1;
        this.url2 = url2;
        this.squareUrl = squareUrl;
    }

    public String getSquareUrl() {
        return squareUrl;
    }

    /**
     * The setters accept null without any check, and the getters return exactly what was last
     * stored.
     */
    public void setSquareUrl(String squareUrl) {
        this.squareUrl = squareUrl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    /**
     * Returned as stored, with no unit or rounding attached.
     */
    public int getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(int packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getStartDate() {

        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Leaves every string null and every int 0, including id.
     */
    public HolidayBase() {
    }

    // Constructor
    public HolidayBase(
            int bookmark,
            String contacts,
            String description,
            String endDate,
            String onlineEnquiry,
            int id,
            String name,
            String tag,
            int popularity,
            int packagePrice,
            String region,
            String startDate,
            String status,
            String url1,
            String url2,
            String squareUrl) {

        // This overload takes no rank, so rank stays 0. tag comes right after name, unlike the
        // other constructor where it follows status. Calls written for one overload must
        // not be reused for the other.
        this.bookmark = bookmark;
        this.contacts = contacts;
        this.description = description;

        this.endDate = endDate;
        this.onlineEnquiry = onlineEnquiry;
        this.id = id;
        this.name = name;
        // Here tag is the 8th argument; in the 17-argument constructor it is the 14th.
        this.tag = tag;
        // popularity and packagePrice keep the same relative order as in the other constructor;
        // only rank is dropped after them.
        this.popularity = popularity;
        this.packagePrice = packagePrice;

        this.region = region;
        this.startDate = startDate;
        this.status = status;
        this.url1 = url1;
        this.url2 = url2;
        this.squareUrl = squareUrl;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getOnlineEnquiry() {
        return onlineEnquiry;
    }

    public void setOnlineEnquiry(String onlineEnquiry) {
        this.onlineEnquiry = onlineEnquiry;
    }

    /**
     * Returns 0 for an object built with the no-argument constructor.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

}
