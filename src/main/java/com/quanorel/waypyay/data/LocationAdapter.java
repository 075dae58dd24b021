package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.d_2;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

/**
 * Persistence adapter for the locations table, working on Location2 models. The a, b and c
 * overrides cast to Location2, so any other model type fails with ClassCastException.
 */
public final class LocationAdapter extends i {
    @Override
    public void a(ContentValues values, h model) {
        putValues(values, (Location2) model);
    }

    @Override
    public void a(Cursor cursor, h model) {
        loadFromCursor(cursor, (Location2) model);
    }

    @Override
    public void a(SQLiteStatement statement, h model, int start) {
        bindStatement(statement, (Location2) model, start);
    }

    @Override
    public boolean b(h model) {
        return exists((Location2) model);
    }

    @Override
    public d_2 c(h model) {
        return getPrimaryCondition((Location2) model);
    }

    @Override
    public h pf() {
        return newLocation();
    }

    public LocationAdapter(b_2 databaseDefinition) {

    }

    @Override
    public final Class
            <Location2> pg() {
        return Location2.class;
    }

    /**
     * The name is returned with its backquotes.
     */
    @Override
    public final String ph() {
        return "`locations`";
    }

    /**
     * The key column here is _id, not id. Null name or firstCharacter is written as explicit SQL
     * NULL.
     */
    public final void toContentValues(ContentValues values, Location2 model) {
        values.put("`_id`", model.getId());
        if (model.getName() != null) {
            values.put("`name`", model.getName());
        } else {
            values.putNull("`name`");
        }
        if (model.getFirstCharacter() != null) {
            values.put("`first_character`", model.getFirstCharacter());
        } else {
            values.putNull("`first_character`");
        }
    }

    public final void putValues(ContentValues values, Location2 model) {
        toContentValues(values, model);
    }

    /**
     * Positions are 1-based plus start: with start 0, _id binds at 1 and first_character at 3. The
     * order must follow the column list in ps().
     */
    public final void bindStatement(SQLiteStatement sqLiteStatement, Location2 model, int start) {
        sqLiteStatement.bindLong(1 + start, model.getId());
        if (model.getName() != null) {
            sqLiteStatement.bindString(2 + start, model.getName());
        } else {
            sqLiteStatement.bindNull(2 + start);
        }
        if (model.getFirstCharacter() != null) {
            sqLiteStatement.bindString(3 + start, model.getFirstCharacter());
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
    }

    @Override
    public final String ps() {
        // Three placeholders, filled in order by bindStatement.
        return "INSERT INTO `locations`(`_id`,`name`,`first_character`) VALUES (?,?,?)";
    }

    @Override
    public final String pr() {
        // _id is the primary key; tag has no column.
        return "CREATE TABLE IF NOT EXISTS `locations`(`_id` INTEGER,`name` TEXT,`first_character` TEXT, PRIMARY KEY(`_id`));";
    }

    /**
     * A missing column or NULL sets 0 or null, so every stored field is overwritten.
     */
    public final void loadFromCursor(Cursor cursor, Location2 model) {
        int index_id = cursor.getColumnIndex("_id");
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
        int index_first_character = cursor.getColumnIndex("first_character");
        if (index_first_character != -1 && !cursor.isNull(index_first_character)) {
            model.setFirstCharacter(cursor.getString(index_first_character));
        } else {
            model.setFirstCharacter(null);
        }
    }

    /**
     * True only when oZ() returns more than zero for the query filtered on _id.
     */
    public final boolean exists(Location2 model) {
        return new n(com.raizlabs.android.dbflow.e.a.i.a()).y(Location2.class).b(getPrimaryCondition(model)).oZ() > 0;
    }

    /**
     * Only _id is compared.
     */
    public final d_2 getPrimaryCondition(Location2 model) {
        d_2 clause = d_2.oO();
        return clause.b(LocationProperties.ID.bC(model.getId()));
    }

    public final Location2 newLocation() {
        return new Location2();
    }
}
