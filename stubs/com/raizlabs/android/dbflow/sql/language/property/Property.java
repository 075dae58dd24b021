// Stand-in for DBFlow 3's Property (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

/** A column of a model's table, for conditions and orderings. */
public class Property<T> {
    private final String name;

    public Property(Class<?> table, String name) {
        this.name = name;
    }

    public ConditionGroup eq(T value) {
        return ConditionGroup.term(this + "=?", value);
    }

    public ConditionGroup is(T value) {
        return eq(value);
    }

    public ConditionGroup like(String pattern) {
        return ConditionGroup.term(this + " LIKE ?", pattern);
    }

    /** The column name as it goes into SQL, backquoted. */
    @Override
    public String toString() {
        return "`" + name + "`";
    }
}
