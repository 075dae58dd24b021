/*
 * Column handles for the locations table; ID is what LocationAdapter's getPrimaryCondition
 * compares, and each name is the bare column name without backticks.
 */
package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LocationProperties {
    public static final IntProperty ID = new IntProperty(Location2.class, "_id");

    public static final Property<String> NAME = new Property<>(Location2.class, "name");

    public static final Property<String> FIRST_CHARACTER = new Property<>(Location2.class, "first_character");

}
