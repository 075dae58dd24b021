/*
 * Moves Ranking objects in and out of the `cities` table for DBFlow. The CREATE and INSERT strings
 * fix the column order id, name, image_url, tag, rank, and the statement binder, the ContentValues
 * binder and the cursor loader all follow that order. Writes go either through a prepared
 * statement bound by position or through a map keyed by backticked column name. Reads fill an
 * object made by newInstance from one cursor row. Rows are identified by id alone, which
 * getPrimaryConditionClause turns into the WHERE clause that exists uses.
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps Ranking objects to rows of the `cities` table.
 */
public final class CityAdapter extends ModelAdapter<Ranking> {
    public CityAdapter(DatabaseDefinition db) {
    }

    @Override
    public final Class<Ranking> getModelClass() {
        return Ranking.class;
    }

    /**
     * Binds five parameters after offset i, so with i = 0 id goes to parameter 1 and rank to
     * parameter 5, matching the ? order in getInsertStatementQuery; null strings become SQL NULL,
     * while id and rank are always bound as numbers.
     */
    @Override
    public final void bindToInsertStatement(SQLiteStatement sqLiteStatement, Ranking ranking, int i) {
        sqLiteStatement.bindLong(i + 1, ranking.getId());
        if (ranking.getName() != null) {
            sqLiteStatement.bindString(i + 2, ranking.getName());
        } else {
            sqLiteStatement.bindNull(i + 2);
        }
        if (ranking.getImageUrl() != null) {
            sqLiteStatement.bindString(i + 3, ranking.getImageUrl());
        } else {
            sqLiteStatement.bindNull(i + 3);
        }
        if (ranking.getTag() != null) {
            sqLiteStatement.bindString(i + 4, ranking.getTag());
        } else {
            sqLiteStatement.bindNull(i + 4);
        }
        sqLiteStatement.bindLong(i + 5, ranking.getRank());
    }

    @Override
    public final boolean exists(Ranking ranking) {
        // Runs SELECT COUNT(*) limited to this object's id, so the object counts as stored when
        // any row has its id, whatever the other columns hold.
        return new Select(Method.count()).from(Ranking.class).where(getPrimaryConditionClause(ranking)).count() > 0;
    }

    @Override
    public final String getTableName() {
        return "`cities`";
    }

    /**
     * Same column order and null handling as the statement binder, keyed by backticked name; id is
     * written too, so every map built here carries the primary key.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Ranking ranking) {
        contentValues.put("`id`", ranking.getId());
        if (ranking.getName() != null) {
            contentValues.put("`name`", ranking.getName());
        } else {
            contentValues.putNull("`name`");
        }
        if (ranking.getImageUrl() != null) {
            contentValues.put("`image_url`", ranking.getImageUrl());
        } else {
            contentValues.putNull("`image_url`");
        }
        if (ranking.getTag() != null) {
            contentValues.put("`tag`", ranking.getTag());
        } else {
            contentValues.putNull("`tag`");
        }
        contentValues.put("`rank`", ranking.getRank());
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Ranking ranking) {
        return ConditionGroup.clause().and(CityColumns.ID.eq(ranking.getId()));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Ranking ranking) {
        // Updates reuse the insert map, so an update writes all five columns, id included.
        bindToInsertValues(contentValues, ranking);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `cities`(`id`,`name`,`image_url`,`tag`,`rank`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final Ranking newInstance() {
        return new Ranking();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets the statement run again without error; id is the only key, so two
        // rankings with the same id cannot both be stored.
        return "CREATE TABLE IF NOT EXISTS `cities`(`id` INTEGER,`name` TEXT,`image_url` TEXT,`tag` TEXT,`rank` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Ranking ranking) {
        // getColumnIndex returns -1 when the cursor lacks the column. A missing or NULL id or rank
        // reads as 0, and a missing or NULL text column reads as null, so a partial projection
        // still fills the object, with unread fields reset rather than kept.
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            ranking.setId(0);
        } else {
            ranking.setId(cursor.getInt(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("name");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            ranking.setName(null);
        } else {
            ranking.setName(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("image_url");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            ranking.setImageUrl(null);
        } else {
            ranking.setImageUrl(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("tag");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            ranking.setTag(null);
        } else {
            ranking.setTag(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("rank");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            ranking.setRank(0);
        } else {
            ranking.setRank(cursor.getInt(columnIndex));
        }
    }
}
