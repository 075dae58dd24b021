/*
 * Typed column handles for the banner_ad table, one per BannerAd2 field, for building DBFlow query
 * conditions such as the id match in BannerAdAdapter.getPrimaryCondition. The name strings are the
 * snake_case column names, not the Java field names, and must equal those in BannerAdAdapter's
 * CREATE TABLE.
 */
package com.quanorel.waypyay.data;

public final class BannerAdColumns  {
    /**
     * ID is the only IntProperty; every other column, type included, is a Property<String>.
     */
    public static final  com.raizlabs.android.dbflow.sql.language.property.IntProperty ID = new  com.raizlabs.android.dbflow.sql.language.property.IntProperty(BannerAd2.class,"id");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> APP = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"app");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> TYPE = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"type");
    /**
     * The name is "click_url" rather than clickUrl, as with ad_url and banner_url below.
     */
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> CLICK_URL = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"click_url");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> TITLE = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"title");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> DESCRIPTION = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"description");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> AD_URL = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"ad_url");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> BANNER_URL = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(BannerAd2.class,"banner_url");

}
