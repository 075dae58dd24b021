// Stand-in for DBFlow 3's Select (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

/** SELECT * by default, or the given method such as Method.count(). */
public class Select {
    private final String columns;

    public Select(Method... methods) {
        columns = methods.length == 0 ? "*" : methods[0].toString();
    }

    public <T extends Model> Where<T> from(Class<T> table) {
        return new Where<>("SELECT " + columns + " FROM", table);
    }
}
