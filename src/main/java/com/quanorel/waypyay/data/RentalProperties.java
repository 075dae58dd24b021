package com.quanorel.waypyay.data;

/**
 * Holds one column reference per `rental` column. Each name string must equal the column name in
 * the adapter's CREATE statement, or queries built from it refer to a column that does not exist.
 */
public final class RentalProperties {

    /**
     * The adapter builds its primary key condition from ID, so changing this name changes which
     * row b() finds. ID, BOOKMARK, PACKAGE_PRICE, POPULARITY and RANK use c_2 and match the
     * INTEGER columns. The rest use d_2<String> and match the TEXT columns.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.c_2        ID                     = new com.raizlabs.android.dbflow.e.a.a.c_2(HolidayBase.class, "id");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        NAME                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "name");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        CONTACTS                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "contacts");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        DESCRIPTION                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "description");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        URL1                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "url1");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        URL2                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "url2");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        STATUS                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "status");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        REGION                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "region");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        TAG                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "tag");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        ONLINE_ENQUIRY                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "online_enquiry");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2        BOOKMARK                     = new com.raizlabs.android.dbflow.e.a.a.c_2(HolidayBase.class, "bookmark");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2        PACKAGE_PRICE                     = new com.raizlabs.android.dbflow.e.a.a.c_2(HolidayBase.class, "package_price");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        START_DATE                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "start_date");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        END_DATE                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "end_date");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2        POPULARITY                     = new com.raizlabs.android.dbflow.e.a.a.c_2(HolidayBase.class, "popularity");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2        RANK                     = new com.raizlabs.android.dbflow.e.a.a.c_2(HolidayBase.class, "rank");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String>        SQUARE_URL                     = new com.raizlabs.android.dbflow.e.a.a.d_2<String>(HolidayBase.class, "square_url");

}
