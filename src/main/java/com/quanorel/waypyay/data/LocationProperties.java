package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;

/**
 * Names must match the bare column names used in LocationAdapter.
 */
public final class LocationProperties {
    /**
     * Maps to _id, not id, and getPrimaryCondition builds its condition from it.
     */
    public static final c_2 ID = new c_2(Location2.class, "_id");

    public static final d_2<String> NAME = new d_2<>(Location2.class, "name");

    public static final d_2<String> FIRST_CHARACTER = new d_2<>(Location2.class, "first_character");

}
