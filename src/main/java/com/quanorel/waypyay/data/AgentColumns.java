/*
 * Typed column handles for the agents table, one per Agent2 field, used to build DBFlow query
 * conditions such as the id match in AgentAdapter.getPrimaryCondition. Each name string must equal
 * the column name in AgentAdapter's CREATE TABLE, or conditions built from it refer to a column
 * that does not exist.
 */
package com.quanorel.waypyay.data;

public final class AgentColumns  {
    /**
     * IntProperty serves the two INTEGER columns, id and type; the six TEXT columns use
     * Property<String>.
     */
    public static final  com.raizlabs.android.dbflow.sql.language.property.IntProperty ID = new  com.raizlabs.android.dbflow.sql.language.property.IntProperty(Agent2.class,"id");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> NAME = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(Agent2.class,"name");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> PHONE = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(Agent2.class,"phone");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> ADDRESS = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(Agent2.class,"address");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> REGION = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(Agent2.class,"region");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> URL1 = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(Agent2.class,"url1");
    public static final  com.raizlabs.android.dbflow.sql.language.property.Property<String> URL2 = new  com.raizlabs.android.dbflow.sql.language.property.Property<String>(Agent2.class,"url2");
    /**
     * TYPE is an IntProperty here, while BannerAdColumns.TYPE is a string property.
     */
    public static final  com.raizlabs.android.dbflow.sql.language.property.IntProperty TYPE = new  com.raizlabs.android.dbflow.sql.language.property.IntProperty(Agent2.class,"type");
}
