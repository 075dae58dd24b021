/*
 * Holds one holiday record as plain fields that DBFlow maps to a row through BaseModel; DbQueries
 * reads and writes it through the HolidayProperties columns. bookmark is a 0/1 flag: DbQueries
 * deletes rows at 0, lists rows at 1, and sorts by it descending so bookmarked holidays come
 * first. Dates, URLs and contacts are kept as raw strings, with no parsing or checks.
 */
package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Landmark extends BaseModel {

    /**
     * Matched by loadHoliday and setHolidayBookmark; loadHolidays sorts by it descending after
     * bookmark.
     */
    private int id;

    /**
     * Only 0 and 1 mean anything to DbQueries; any other value survives deleteAllHolidays but is
     * left out of loadHolidaysWithFlag.
     */
    private int bookmark;

    private String contacts;

    private String description;

    /**
     * Stored as text; nothing here parses or compares it.
     */
    private String expiredDate;

    private String fromPlace;

    private String image1Url;

    private String image2Url;

    private String name;

    /**
     * travelEndDate and travelStartDate have getters but no setters. Only the full constructor or code in this
     * package can set them.
     */
    String travelEndDate;

    String travelStartDate;

    private int popularity;

    private String onlineEnquiry;

    private int rank;

    /**
     * Searched by searchHolidays as a substring, along with five other text columns.
     */
    private String tag;

    private String toPlace;


    /**
     * Argument order differs from field order: id is the sixth argument, after fromPlace. Callers must
     * pass it there, since several neighbouring arguments share its type.
     */
    public Landmark(int bookmark, String contacts, String description, String expiredDate, String fromPlace, int id, String image1Url, String image2Url, String name, String onlineEnquiry, int popularity, int rank, String tag, String toPlace, String travelEndDate, String travelStartDate) {
        // Copies each argument straight into its field, with no null or range checks.
        this.bookmark = bookmark;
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

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getTravelEndDate() {
        return travelEndDate;
    }

    public String getTravelStartDate() {
        return travelStartDate;
    }

    /**
     * Leaves ints at 0 and strings at null, so a new Landmark counts as not bookmarked.
     */
    public Landmark() {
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

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage1Url() {
        return image1Url;
    }

    public void setImage1Url(String image1Url) {
        this.image1Url = image1Url;
    }

    public String getImage2Url() {
        return image2Url;
    }

    public void setImage2Url(String image2Url) {
        this.image2Url = image2Url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnlineEnquiry() {
        return onlineEnquiry;
    }

    public void setOnlineEnquiry(String onlineEnquiry) {
        this.onlineEnquiry = onlineEnquiry;
    }

    public String getToPlace() {
        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

}
