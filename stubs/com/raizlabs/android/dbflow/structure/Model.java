// Stand-in for DBFlow 3's Model (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.structure;

/** A row of a table that FlowManager's database definition registers an adapter for. */
public interface Model {
    void save();
}
