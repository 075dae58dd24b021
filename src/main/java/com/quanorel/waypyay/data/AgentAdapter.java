/*
 * Converts Agent2 objects to and from rows of the agents SQLite table for DBFlow. Each override
 * that takes a generic Model casts it to Agent2 and forwards to a typed method with the same
 * purpose, so passing any other model type throws ClassCastException. Writes take one of two
 * paths, fillContentValues for ContentValues or bindStatement for the prepared INSERT, while reads
 * go through loadFromCursor. exists and getPrimaryCondition identify a row by id through
 * AgentColumns.ID. The adapter holds no fields, so its methods can be called in any order.
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps Agent2 to `agents`. The column list appears in fillContentValues, bindStatement, the INSERT
 * in getInsertStatementQuery, the CREATE TABLE in getCreationQuery and loadFromCursor, and all five must change together when a field
 * is added.
 */
public final class AgentAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {


    @Override
    public void bindToInsertValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
        toContentValues(values, (com.quanorel.waypyay.data.Agent2) model);
    }


    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        loadFromCursor(cursor, (com.quanorel.waypyay.data.Agent2) model);
    }


    @Override
    public void bindToInsertStatement(SQLiteStatement statement, com.raizlabs.android.dbflow.structure.Model model, int index) {
        bindStatement(statement, (com.quanorel.waypyay.data.Agent2) model, index);
    }


    @Override
    public boolean exists(com.raizlabs.android.dbflow.structure.Model model) {
        return exists((com.quanorel.waypyay.data.Agent2) model);
    }


    @Override
    public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
        return getPrimaryCondition((com.quanorel.waypyay.data.Agent2) model);
    }


    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        return createInstance();
    }

    /**
     * The DatabaseDefinition argument is ignored; nothing is stored.
     */
    public AgentAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    }

    @Override
    public final Class<Agent2> getModelClass() {
        return Agent2.class;
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, so it can be placed into SQL text as it is.
        return "`agents`";
    }

    public final void fillContentValues(ContentValues contentValues, Agent2 model) {
        // The primitive id and type are always put. Each null string is stored with putNull, so
        // its key is present with a SQL NULL value rather than absent. Keys carry backticks,
        // matching the quoted names in the INSERT.
        contentValues.put("`id`", model.getId());
        if (model.getName() != null) {
            contentValues.put("`name`", model.getName());
        } else {
            contentValues.putNull("`name`");
        }
        if (model.getPhone() != null) {
            contentValues.put("`phone`", model.getPhone());
        } else {
            contentValues.putNull("`phone`");
        }
        if (model.getAddress() != null) {
            contentValues.put("`address`", model.getAddress());
        } else {
            contentValues.putNull("`address`");
        }
        if (model.getRegion() != null) {
            contentValues.put("`region`", model.getRegion());
        } else {
            contentValues.putNull("`region`");
        }

        if (model.getUrl1() != null) {
            contentValues.put("`url1`", model.getUrl1());
        } else {
            contentValues.putNull("`url1`");
        }
        if (model.getUrl2() != null) {
            contentValues.put("`url2`", model.getUrl2());
        } else {
            contentValues.putNull("`url2`");
        }

        contentValues.put("`type`", model.getType());
    }

    /**
     * Called by bindToInsertValues; it only forwards to fillContentValues.
     */
    public final void toContentValues(ContentValues contentValues, Agent2 model) {
        fillContentValues(contentValues, model);
    }

    /**
     * Placeholder positions follow the column order of the INSERT in getInsertStatementQuery. With start 0, id binds at
     * 1 and type at 8; a nonzero start shifts all eight.
     */
    public final void bindStatement(SQLiteStatement sqLiteStatement, Agent2 model, int start) {
        // The int id widens to long without loss, so loadFromCursor reads the same value back with
        // getInt.
        sqLiteStatement.bindLong(1 + start, model.getId());

        // A null string is bound with bindNull rather than skipped, so every one of the eight
        // placeholders is set on each call.
        if (model.getName() != null) {
            sqLiteStatement.bindString(2 + start, model.getName());
        } else {
            sqLiteStatement.bindNull(2 + start);
        }
        if (model.getPhone() != null) {
            sqLiteStatement.bindString(3 + start, model.getPhone());
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        if (model.getAddress() != null) {
            sqLiteStatement.bindString(4 + start, model.getAddress());
        } else {
            sqLiteStatement.bindNull(4 + start);
        }
        if (model.getRegion() != null) {
            sqLiteStatement.bindString(5 + start, model.getRegion());
        } else {
            sqLiteStatement.bindNull(5 + start);
        }
        if (model.getUrl1() != null) {
            sqLiteStatement.bindString(6 + start, model.getUrl1());
        } else {
            sqLiteStatement.bindNull(6 + start);
        }
        if (model.getUrl2() != null) {
            sqLiteStatement.bindString(7 + start, model.getUrl2());
        } else {
            sqLiteStatement.bindNull(7 + start);
        }
        sqLiteStatement.bindLong(8 + start, model.getType());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Eight columns and eight placeholders. Reordering this column list without reordering
        // bindStatement would store values in the wrong columns.
        return "INSERT INTO `agents`(`id`,`name`,`phone`,`address`,`region`,`url1`,`url2`,`type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only id is constrained, as primary key. No column is NOT NULL, so the nulls written by
        // both insert paths are accepted. IF NOT EXISTS lets this run against an existing table
        // without error.
        return "CREATE TABLE IF NOT EXISTS `agents`(`id` INTEGER,`name` TEXT,`phone` TEXT,`address` TEXT,`region` TEXT,`url1` TEXT,`url2` TEXT,`type` INTEGER, PRIMARY KEY(`id`));";
    }

    public final void loadFromCursor(Cursor cursor, Agent2 model) {

        // Columns are found by unquoted name rather than position, so any projection works. A
        // column the cursor lacks gives -1 and falls to the default. Example: a cursor from SELECT
        // id, name leaves phone through url2 null and type 0.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getInt(index_id));
        } else {
            model.setId(0);
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.setName(cursor.getString(index_name));
        } else {
            model.setName(null);
        }

        int index_phone = cursor.getColumnIndex("phone");
        if (index_phone != -1 && !cursor.isNull(index_phone)) {
            model.setPhone(cursor.getString(index_phone));
        } else {
            model.setPhone(null);
        }

        int index_address = cursor.getColumnIndex("address");
        if (index_address != -1 && !cursor.isNull(index_address)) {
            model.setAddress(cursor.getString(index_address));
        } else {
            model.setAddress(null);
        }

        int index_region = cursor.getColumnIndex("region");
        if (index_region != -1 && !cursor.isNull(index_region)) {
            model.setRegion(cursor.getString(index_region));
        } else {
            model.setRegion(null);
        }


        int index_url1 = cursor.getColumnIndex("url1");
        if (index_url1 != -1 && !cursor.isNull(index_url1)) {
            model.setUrl1(cursor.getString(index_url1));
        } else {
            model.setUrl1(null);
        }

        int index_url2 = cursor.getColumnIndex("url2");
        if (index_url2 != -1 && !cursor.isNull(index_url2)) {
            model.setUrl2(cursor.getString(index_url2));
        } else {
            model.setUrl2(null);
        }


        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.setType(cursor.getInt(index_type));
        } else {
            model.setType(0);
        }


    }

    /**
     * Runs SELECT COUNT(*) on agents filtered by the model's id and returns true for a count of
     * one or more; each call queries the database.
     */
    public final boolean exists(Agent2 model) {
        return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(Agent2.class).where(getPrimaryCondition(model))
                .count() > 0L;
    }

    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryCondition(Agent2 model) {
        // A one-condition group, id equal to the model's id; a model with id 0 matches a stored
        // row whose id is 0.
        return com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause().and(com.quanorel.waypyay.data.AgentColumns.ID.eq(model.getId()));
    }

    /**
     * Used by newInstance; the result stays empty until loadFromCursor fills it.
     */
    public final  Agent2 createInstance() {
        return new Agent2();
    }
}
