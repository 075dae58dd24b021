// Stand-in for DBFlow 3's Delete (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

public class Delete {

    public <T extends Model> Where<T> from(Class<T> table) {
        return new Where<>("DELETE FROM", table);
    }
}
