/*
 * Typed column references on Ranking for building queries; each string must equal a column in
 * CityAdapter's CREATE statement, since ID feeds its key clause and RANK, NAME and TAG feed
 * DbQueries.
 */
package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CityColumns {
    public static final IntProperty ID = new IntProperty(Ranking.class, "id");
    public static final Property<String> IMAGE_URL = new Property<>(Ranking.class, "image_url");
    public static final Property<String> NAME = new Property<>(Ranking.class, "name");
    public static final IntProperty RANK = new IntProperty(Ranking.class, "rank");
    public static final Property<String> TAG = new Property<>(Ranking.class, "tag");
}
