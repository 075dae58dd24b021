/*
 * Holds one row of the banner_ad table as a DBFlow BaseModel: an int id and seven string fields,
 * with plain getters and setters and no validation. BannerAdAdapter reads the getters to write a
 * row, calls the setters when loading one, and matches rows by id.
 */
package com.quanorel.waypyay.data;

public class BannerAd2 extends com.raizlabs.android.dbflow.structure.BaseModel {

    private String app;

    /**
     * A String here and TEXT in the table, unlike the int type in Agent2.
     */
    private String type;

    private String clickUrl;

    private String  title;

    private String  description ;

    private String adUrl;

    private String bannerUrl;


    /**
     * Primary key of banner_ad; loading sets it to 0 when the column is absent or NULL.
     */
    private int id;

    public BannerAd2(){}
    /**
     * Parameters run in alphabetical order, not field or column order. Seven of them are Strings,
     * so swapping two of them still compiles.
     */
    public BannerAd2(String adUrl, String app, String bannerUrl, String clickUrl, String description, int id, String title, String type) {
        this.adUrl = adUrl;
        this.app = app;
        this.bannerUrl = bannerUrl;
        this.clickUrl = clickUrl;
        this.description = description;
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
