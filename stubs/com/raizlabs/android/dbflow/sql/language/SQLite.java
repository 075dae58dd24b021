// Stand-in for DBFlow 3's SQLite (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

/** Where the query chains start. */
public class SQLite {

    public static Select select() {
        return new Select();
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T extends Model> Where<T> update(Class<T> table) {
        return new Where<>("UPDATE", table);
    }
}
