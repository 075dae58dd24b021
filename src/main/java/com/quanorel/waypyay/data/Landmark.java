package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Model holding a landmark's details. DbQueries reads and updates its rows through
 * HolidayProperties columns such as ID and BOOKMARK.
 */
public class Landmark extends BaseModel {

    private int id;

    private int groupId;

    private String groupName;

    private String description;

    private String address;

    private String phone;

    private String website;

    private String email;

    private String name;

    /**
     * shortName and label have getters but no setters. Only the full constructor or code in this
     * package can set them.
     */
    String shortName;

    String label;

    private int priority;

    private String mapUrl;

    private int rank;

    private String tag;

    private String summary;


    /**
     * Argument order differs from field order: id is the sixth argument, after phone. Callers must
     * pass it there, since several neighbouring arguments share its type.
     */
    public Landmark(int groupId, String groupName, String description, String address, String phone, int id, String website, String email, String name, String mapUrl, int priority, int rank, String tag, String summary, String shortName, String label) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.address = address;
        this.phone = phone;
        this.id = id;
        this.website = website;
        this.email = email;
        this.name = name;
        this.mapUrl = mapUrl;
        this.priority = priority;
        this.rank = rank;
        this.tag = tag;
        this.summary = summary;
        this.shortName = shortName;
        this.label = label;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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


    public String getShortName() {
        return shortName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Leaves every int at 0 and every string null. Fields are then set one by one through the
     * setters.
     */
    public Landmark() {
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
