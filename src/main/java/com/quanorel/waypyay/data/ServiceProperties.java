/*
 * Defines one typed DBFlow property per column of the `services` table, each bound to RentalBase,
 * for building queries and conditions. ServiceAdapter uses ID in getPrimaryCondition to match rows
 * by `_id`. The names are unquoted and must equal the column names in ServiceAdapter's CREATE and
 * INSERT queries.
 */
package com.quanorel.waypyay.data;

/**
 * Column properties of the `services` table.
 */
public final class ServiceProperties {
    /**
     * ID is the property for the primary key `_id`; ID.eq(id) gives the condition that exists and
     * getPrimaryConditionClause use.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty ID =
            new com.raizlabs.android.dbflow.sql.language.property.IntProperty(RentalBase.class, "_id");
    /**
     * NAME and the other Property<String> fields compare as text, matching the TEXT columns.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> NAME =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "name");
    /**
     * This column holds the model's routes field.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> ROUTES =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "routes");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> CONTACTS =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "contacts");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> EXTRA =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "extra");
    /**
     * The INTEGER columns (`_id`, `bookmark`, `rank`, `sequence`) use IntProperty, and the TEXT columns
     * use Property<String>.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty BOOKMARK =
            new com.raizlabs.android.dbflow.sql.language.property.IntProperty(RentalBase.class, "bookmark");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> URL1 =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "url1");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> URL2 =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "url2");
    /**
     * This column holds the model's firstCharacter field.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> FIRST_CHARACTER =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "first_character");
    /**
     * RANK is stored as INTEGER and read back with getInt in ServiceAdapter.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty RANK =
            new com.raizlabs.android.dbflow.sql.language.property.IntProperty(RentalBase.class, "rank");
    /**
     * This column holds the model's ticketDelivery field.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> TICKET_DELIVERY =
            new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RentalBase.class, "ticket_delivery");
    /**
     * SEQUENCE maps the last column of the table and of the INSERT list.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty SEQUENCE =
            new com.raizlabs.android.dbflow.sql.language.property.IntProperty(RentalBase.class, "sequence");
}
