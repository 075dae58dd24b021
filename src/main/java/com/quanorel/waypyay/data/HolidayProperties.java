package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column handles for the holidays table. Each name must equal the bare column name used in
 * HolidayAdapter. Integer columns use IntProperty and text columns use Property<String>.
 */
public final class HolidayProperties {
    /**
     * getPrimaryCondition in HolidayAdapter builds its condition from this handle.
     */
    public static final IntProperty ID = new IntProperty(Landmark.class, "id");

    public static final Property<String> NAME = new Property<>(Landmark.class, "name");

    public static final Property<String> CONTACTS = new Property<>(Landmark.class, "contacts");

    public static final Property<String> DESCRIPTION = new Property<>(Landmark.class, "description");

    public static final Property<String> IMAGE1_URL = new Property<>(Landmark.class, "image1_url");

    public static final Property<String> IMAGE2_URL = new Property<>(Landmark.class, "image2_url");

    public static final Property<String> FROM_PLACE = new Property<>(Landmark.class, "from_place");

    public static final Property<String> TO_PLACE = new Property<>(Landmark.class, "to_place");

    public static final IntProperty BOOKMARK = new IntProperty(Landmark.class, "bookmark");

    public static final Property<String> ONLINE_ENQUIRY = new Property<>(Landmark.class, "online_enquiry");

    /**
     * HolidayAdapter fills expired_date from getExpiredDate and reads it back through setExpiredDate.
     */
    public static final Property<String> EXPIRED_DATE = new Property<>(Landmark.class, "expired_date");

    public static final Property<String> TAG = new Property<>(Landmark.class, "tag");

    /**
     * This column and travel_end_date hold the travelStartDate and travelEndDate fields of Landmark.
     */
    public static final Property<String> TRAVEL_START_DATE = new Property<>(Landmark.class, "travel_start_date");

    public static final Property<String> TRAVEL_END_DATE = new Property<>(Landmark.class, "travel_end_date");

    public static final IntProperty RANK = new IntProperty(Landmark.class, "rank");

    public static final IntProperty POPULARITY = new IntProperty(Landmark.class, "popularity");

}
