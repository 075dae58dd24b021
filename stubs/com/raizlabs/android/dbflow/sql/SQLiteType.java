// Stand-in for DBFlow 3's SQLiteType (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql;

/** A column type, as its name goes into SQL. */
public enum SQLiteType {
    INTEGER
}
