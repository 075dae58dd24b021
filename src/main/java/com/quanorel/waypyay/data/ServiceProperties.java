package com.quanorel.waypyay.data;

/**
 * Column properties of the `services` table.
 */
public final class ServiceProperties {
    /**
     * These names must equal the unquoted column names in ServiceAdapter's CREATE statement. ID is
     * the property that getPrimaryCondition compares against.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.c_2 ID =
            new com.raizlabs.android.dbflow.e.a.a.c_2(RentalBase.class, "_id");
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> NAME =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "name");
    /**
     * This column holds the model's region field.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> ROUTES =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "routes");
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> CONTACTS =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "contacts");
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> EXTRA =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "extra");
    /**
     * The INTEGER columns (`_id`, `bookmark`, `rank`, `sequence`) use c_2, and the TEXT columns
     * use d_2<String>.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.c_2 BOOKMARK =
            new com.raizlabs.android.dbflow.e.a.a.c_2(RentalBase.class, "bookmark");
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> URL1 =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "url1");
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> URL2 =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "url2");
    /**
     * This column holds the model's tag field.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> FIRST_CHARACTER =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "first_character");
    public static final com.raizlabs.android.dbflow.e.a.a.c_2 RANK =
            new com.raizlabs.android.dbflow.e.a.a.c_2(RentalBase.class, "rank");
    /**
     * This column holds the model's status field.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.d_2<String> TICKET_DELIVERY =
            new com.raizlabs.android.dbflow.e.a.a.d_2<String>(RentalBase.class, "ticket_delivery");
    public static final com.raizlabs.android.dbflow.e.a.a.c_2 SEQUENCE =
            new com.raizlabs.android.dbflow.e.a.a.c_2(RentalBase.class, "sequence");
}
