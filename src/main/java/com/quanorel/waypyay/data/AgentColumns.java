package com.quanorel.waypyay.data;

/**
 * Column handles for Agent2, named exactly as the `agents` columns. ID and TYPE hold ints and use
 * a different class from the String columns. AgentAdapter builds its primary condition from ID.
 */
public final class AgentColumns  {
    public static final  com.raizlabs.android.dbflow.e.a.a.c_2 ID = new  com.raizlabs.android.dbflow.e.a.a.c_2(Agent2.class,"id");
    public static final  com.raizlabs.android.dbflow.e.a.a.d_2<String> NAME = new  com.raizlabs.android.dbflow.e.a.a.d_2<String>(Agent2.class,"name");
    public static final  com.raizlabs.android.dbflow.e.a.a.d_2<String> PHONE = new  com.raizlabs.android.dbflow.e.a.a.d_2<String>(Agent2.class,"phone");
    public static final  com.raizlabs.android.dbflow.e.a.a.d_2<String> ADDRESS = new  com.raizlabs.android.dbflow.e.a.a.d_2<String>(Agent2.class,"address");
    public static final  com.raizlabs.android.dbflow.e.a.a.d_2<String> REGION = new  com.raizlabs.android.dbflow.e.a.a.d_2<String>(Agent2.class,"region");
    public static final  com.raizlabs.android.dbflow.e.a.a.d_2<String> URL1 = new  com.raizlabs.android.dbflow.e.a.a.d_2<String>(Agent2.class,"url1");
    public static final  com.raizlabs.android.dbflow.e.a.a.d_2<String> URL2 = new  com.raizlabs.android.dbflow.e.a.a.d_2<String>(Agent2.class,"url2");
    public static final  com.raizlabs.android.dbflow.e.a.a.c_2 TYPE = new  com.raizlabs.android.dbflow.e.a.a.c_2(Agent2.class,"type");
}
