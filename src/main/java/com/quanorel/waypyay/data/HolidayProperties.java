package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;

/**
 * Column handles for the holidays table. Each name must equal the bare column name used in
 * HolidayAdapter. Integer columns use c_2 and text columns use d_2<String>.
 */
public final class HolidayProperties {
    /**
     * getPrimaryCondition in HolidayAdapter builds its condition from this handle.
     */
    public static final c_2 ID = new c_2(Landmark.class, "id");

    public static final d_2<String> NAME = new d_2<>(Landmark.class, "name");

    public static final d_2<String> CONTACTS = new d_2<>(Landmark.class, "contacts");

    public static final d_2<String> DESCRIPTION = new d_2<>(Landmark.class, "description");

    public static final d_2<String> IMAGE1_URL = new d_2<>(Landmark.class, "image1_url");

    public static final d_2<String> IMAGE2_URL = new d_2<>(Landmark.class, "image2_url");

    public static final d_2<String> FROM_PLACE = new d_2<>(Landmark.class, "from_place");

    public static final d_2<String> TO_PLACE = new d_2<>(Landmark.class, "to_place");

    public static final c_2 BOOKMARK = new c_2(Landmark.class, "bookmark");

    public static final d_2<String> ONLINE_ENQUIRY = new d_2<>(Landmark.class, "online_enquiry");

    /**
     * HolidayAdapter fills expired_date from getAddress and reads it back through setAddress.
     */
    public static final d_2<String> EXPIRED_DATE = new d_2<>(Landmark.class, "expired_date");

    public static final d_2<String> TAG = new d_2<>(Landmark.class, "tag");

    /**
     * This column and travel_end_date hold the label and shortName fields of Landmark.
     */
    public static final d_2<String> TRAVEL_START_DATE = new d_2<>(Landmark.class, "travel_start_date");

    public static final d_2<String> TRAVEL_END_DATE = new d_2<>(Landmark.class, "travel_end_date");

    public static final c_2 RANK = new c_2(Landmark.class, "rank");

    public static final c_2 POPULARITY = new c_2(Landmark.class, "popularity");

}
