// Stand-in for DBFlow 3's Method (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language;

/** An SQL function to select. */
public class Method {
    private final String sql;

    private Method(String sql) {
        this.sql = sql;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String toString() {
        return sql;
    }
}
