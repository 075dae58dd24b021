// Stand-in for DBFlow 3's ModelAdapter (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

/** Maps a model class to its table: its SQL, its columns' values and its primary key. */
public abstract class ModelAdapter<T extends Model> {

    public abstract Class<T> getModelClass();

    /** The name as it goes into SQL, backquoted. */
    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract T newInstance();

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    /** The values an update writes; the insert values unless an adapter says otherwise. */
    public void bindToContentValues(ContentValues contentValues, T model) {
        bindToInsertValues(contentValues, model);
    }

    /** Binds the ? of getInsertStatementQuery, the first at start + 1. */
    public abstract void bindToInsertStatement(SQLiteStatement statement, T model, int start);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);
}
