// Stand-in for DBFlow 3's From / Where / Set query builders (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT, DELETE or UPDATE on the table of a model class, built call by call; the clauses go
 * into the SQL in SQL's order whatever the order of the calls, and every value as a ? parameter.
 */
public class Where<T extends Model> {
    private final String statement;
    private final Class<T> table;
    private final ConditionGroup set = ConditionGroup.clause();
    private final ConditionGroup where = ConditionGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private Integer limit;
    private Integer offset;

    Where(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> set(ConditionGroup... values) {
        for (ConditionGroup value : values) {
            set.add(",", value);
        }
        return this;
    }

    public Where<T> where(ConditionGroup... conditions) {
        for (ConditionGroup condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public Where<T> or(ConditionGroup condition) {
        where.or(condition);
        return this;
    }

    public Where<T> orderBy(Property<?> property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",").append(property).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder(statement).append(' ').append(FlowManager.getModelAdapter(table).getTableName());
        if (!set.isEmpty()) {
            sql.append(" SET ").append(set.getQuery());
            args.addAll(set.args);
        }
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(where.getQuery());
            args.addAll(where.args);
        }
        sql.append(orderBy);
        if (limit != null) {
            // LIMIT and OFFSET go into this stub's SQL as ? parameters, whereas DBFlow writes
            // their numbers into the SQL text itself.
            sql.append(" LIMIT ?");
            args.add(limit);
        }
        if (offset != null) {
            sql.append(" OFFSET ?");
            args.add(offset);
        }
        return sql.toString();
    }

    public Cursor query() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        return FlowManager.getDatabase().rawQuery(sql, ConditionGroup.toStrings(args));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        Cursor cursor = query();
        while (cursor.moveToNext()) {
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            models.add(model);
        }
        cursor.close();
        return models;
    }

    /** The first row, or null when there is none. */
    public T querySingle() {
        List<T> models = limit(1).queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /** The value of a SELECT COUNT(*). */
    public long count() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        return DatabaseUtils.longForQuery(FlowManager.getDatabase(), sql, ConditionGroup.toStrings(args));
    }

    /** Runs a DELETE or UPDATE. */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        FlowManager.getDatabase().execSQL(sql, args.toArray());
    }
}
