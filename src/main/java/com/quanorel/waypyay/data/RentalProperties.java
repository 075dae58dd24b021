/*
 * Declares one static property per column of the `rental` table, seventeen in all, each bound to
 * HolidayBase.class and a column name without backticks. These objects build typed SQL conditions,
 * such as the `id` equality that RentalAdapter uses for its primary key clause and its exists()
 * check. Each name must match the column names in the adapter's creation query and the names
 * loadFromCursor looks up. Otherwise, conditions built from it refer to a column the table does
 * not have.
 */
package com.quanorel.waypyay.data;

/**
 * Holds only static final constants, created once when the class is initialized and shared by
 * every caller; the class has no instance state.
 */
public final class RentalProperties {

    /**
     * The adapter builds its primary key condition from ID, so changing this name changes which
     * row exists() finds. ID, BOOKMARK, PACKAGE_PRICE, POPULARITY and RANK use IntProperty and match the
     * INTEGER columns. The rest use Property<String> and match the TEXT columns.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty        ID                     = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(HolidayBase.class, "id");

    /**
     * Text properties compare as strings, so an equality on NAME is case-sensitive under the
     * column's default collation.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        NAME                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "name");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        CONTACTS                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "contacts");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        DESCRIPTION                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "description");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        URL1                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "url1");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        URL2                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "url2");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        STATUS                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "status");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        REGION                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "region");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        TAG                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "tag");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        ONLINE_ENQUIRY                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "online_enquiry");

    /**
     * BOOKMARK names the one column created NOT NULL, so a condition testing it for NULL matches
     * no stored row.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty        BOOKMARK                     = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(HolidayBase.class, "bookmark");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty        PACKAGE_PRICE                     = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(HolidayBase.class, "package_price");

    /**
     * Start and end dates are TEXT, so a less-than or greater-than condition on START_DATE or
     * END_DATE compares characters, not dates. It follows calendar order only when every stored
     * value uses the same fixed-width format.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        START_DATE                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "start_date");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        END_DATE                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "end_date");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty        POPULARITY                     = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(HolidayBase.class, "popularity");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty        RANK                     = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(HolidayBase.class, "rank");

    /**
     * SQUARE_URL is the last of the seventeen, matching the final column and the final placeholder
     * in the insert query.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String>        SQUARE_URL                     = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(HolidayBase.class, "square_url");

}
