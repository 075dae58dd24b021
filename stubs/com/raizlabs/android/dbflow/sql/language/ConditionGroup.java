// Stand-in for DBFlow 3's ConditionGroup (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** A condition, or conditions joined by AND / OR, as SQL with a ? for each of its values. */
public class ConditionGroup {
    private final StringBuilder query = new StringBuilder();
    final List<Object> args = new ArrayList<>();
    private int terms;

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    /** One term such as "`id`=?" with its value. */
    public static ConditionGroup term(String query, Object value) {
        ConditionGroup term = new ConditionGroup();
        term.query.append(query);
        term.args.add(value);
        term.terms = 1;
        return term;
    }

    public ConditionGroup and(ConditionGroup condition) {
        return add(" AND ", condition);
    }

    public ConditionGroup or(ConditionGroup condition) {
        return add(" OR ", condition);
    }

    ConditionGroup add(String operator, ConditionGroup condition) {
        if (terms++ > 0) {
            query.append(operator);
        }
        query.append(condition.terms > 1 ? "(" + condition.query + ")" : condition.query);
        args.addAll(condition.args);
        return this;
    }

    boolean isEmpty() {
        return terms == 0;
    }

    public String getQuery() {
        return query.toString();
    }

    public String[] getArgs() {
        return toStrings(args);
    }

    static String[] toStrings(List<Object> values) {
        String[] strings = new String[values.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(values.get(i));
        }
        return strings;
    }
}
