package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Plain holder of holiday fields. Its two full constructors take their arguments in different
 * orders.
 */
public class HolidayBase extends BaseModel {

    private int bookmark;

    private String contacts;

    private String description;

    private String image1Url;

    private String image2Url;

    private int id;

    private String name;

    private String tag;

    private String fromPlace;

    private String toPlace;

    private String onlineEnquiry;

    private String expiredDate;

    private String travelStartDate;

    private String travelEndDate;

    private int rank;

    private int popularity;

    /**
     * The holidays table in HolidayAdapter has no priority column.
     */
    private int priority;

    /**
     * Argument order here is popularity, priority, rank, then fromPlace, toPlace, onlineEnquiry,
     * tag, expiredDate. Many neighbouring parameters share a type, so swapped arguments still
     * compile and end up in the wrong fields.
     */
    public HolidayBase(
            int bookmark,
            String contacts,
            String description,
            String image1Url,
            String image2Url,
            int id,
            String name,
            int popularity,
            int priority,
            int rank,
            String fromPlace,
            String toPlace,
            String onlineEnquiry,
            String tag,
            String expiredDate,
            String travelStartDate,
            String travelEndDate) {

        this.bookmark = bookmark;
        this.contacts = contacts;
        this.description = description;

        this.image1Url = image1Url;
        this.image2Url = image2Url;
        this.id = id;
        this.name = name;
        this.popularity = popularity;
        this.priority = priority;
        this.rank = rank;

        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
        this.onlineEnquiry = onlineEnquiry;
        this.tag = tag;
        this.expiredDate = expiredDate;
        this.travelStartDate = travelStartDate;
        this.travelEndDate = travelEndDate;
    }

    public String getTravelEndDate() {
        return travelEndDate;
    }

    public void setTravelEndDate(String travelEndDate) {
        this.travelEndDate = travelEndDate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getImage1Url() {
        return image1Url;
    }

    public void setImage1Url(String image1Url) {
        this.image1Url = image1Url;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getToPlace() {

        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    /**
     * Leaves every int at 0 and every String null.
     */
    public HolidayBase() {
    }

    // Constructor
    public HolidayBase(
            int bookmark,
            String contacts,
            String description,
            String image1Url,
            String image2Url,
            int id,
            String name,
            String tag,
            int popularity,
            int priority,
            String fromPlace,
            String toPlace,
            String onlineEnquiry,
            String expiredDate,
            String travelStartDate,
            String travelEndDate) {

        // This overload takes no rank, so rank stays 0. tag comes right after name, unlike the
        // other constructor where it follows onlineEnquiry. Calls written for one overload must
        // not be reused for the other.
        this.bookmark = bookmark;
        this.contacts = contacts;
        this.description = description;

        this.image1Url = image1Url;
        this.image2Url = image2Url;
        this.id = id;
        this.name = name;
        this.tag = tag;
        this.popularity = popularity;
        this.priority = priority;

        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
        this.onlineEnquiry = onlineEnquiry;
        this.expiredDate = expiredDate;
        this.travelStartDate = travelStartDate;
        this.travelEndDate = travelEndDate;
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


    public String getImage2Url() {
        return image2Url;
    }

    public void setImage2Url(String image2Url) {
        this.image2Url = image2Url;
    }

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

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }


    public String getOnlineEnquiry() {
        return onlineEnquiry;
    }

    public void setOnlineEnquiry(String onlineEnquiry) {
        this.onlineEnquiry = onlineEnquiry;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getTravelStartDate() {
        return travelStartDate;
    }

    public void setTravelStartDate(String travelStartDate) {
        this.travelStartDate = travelStartDate;
    }

}
