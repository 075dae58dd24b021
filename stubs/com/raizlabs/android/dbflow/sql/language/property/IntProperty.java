// Stand-in for DBFlow 3's IntProperty (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language.property;

/** An INTEGER column. */
public class IntProperty extends Property<Integer> {

    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }
}
