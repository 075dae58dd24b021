/*
 * Maps Location2 objects to rows of the locations table, which has the three columns _id, name and
 * first_character. Writes go through toContentValues or bindStatement, reads go through
 * loadFromCursor, and rows are matched on _id alone through LocationProperties.ID. The tag field
 * of Location2 is neither written nor read, so it does not survive a round trip through the table.
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Persistence adapter for the locations table, working on Location2 models. The Model
 * overrides cast to Location2, so any other model type fails with ClassCastException.
 */
public final class LocationAdapter extends ModelAdapter {
    @Override
    public void bindToInsertValues(ContentValues values, Model model) {
        putValues(values, (Location2) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model model) {
        // Without the cast, this call would resolve to the Model overload itself and recurse; the
        // same applies to exists.
        loadFromCursor(cursor, (Location2) model);
    }

    @Override
    public void bindToInsertStatement(SQLiteStatement statement, Model model, int start) {
        bindStatement(statement, (Location2) model, start);
    }

    @Override
    public boolean exists(Model model) {
        return exists((Location2) model);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Model model) {
        return getPrimaryCondition((Location2) model);
    }

    @Override
    public Model newInstance() {
        return newLocation();
    }

    public LocationAdapter(DatabaseDefinition databaseDefinition) {

    }

    @Override
    public final Class
            <Location2> getModelClass() {
        return Location2.class;
    }

    @Override
    public final String getTableName() {
        return "`locations`";
    }

    public final void toContentValues(ContentValues values, Location2 model) {
        // This table's key column is _id, not id as in holidays. loadFromCursor and
        // LocationProperties.ID use the same name, so all three must change together.
        values.put("`_id`", model.getId());
        if (model.getName() != null) {
            values.put("`name`", model.getName());
        } else {
            // An explicit NULL lets an update clear a stored name, whereas leaving the key out
            // would keep the old value.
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
     * order must follow the column list in getInsertStatementQuery().
     */
    public final void bindStatement(SQLiteStatement sqLiteStatement, Location2 model, int start) {
        sqLiteStatement.bindLong(1 + start, model.getId());
        if (model.getName() != null) {
            // Binding NULL in the else branch keeps a reused statement from carrying over the
            // previous model's name.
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
    public final String getInsertStatementQuery() {
        // Three placeholders, matching bind positions 1 to 3 plus start.
        return "INSERT INTO `locations`(`_id`,`name`,`first_character`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Because of IF NOT EXISTS, an existing locations table is left exactly as it is.
        return "CREATE TABLE IF NOT EXISTS `locations`(`_id` INTEGER,`name` TEXT,`first_character` TEXT, PRIMARY KEY(`_id`));";
    }

    public final void loadFromCursor(Cursor cursor, Location2 model) {
        // getColumnIndex returns -1 when _id is not in the result. In that case, as with a NULL
        // value, id is reset to 0 and the strings to null, so a reused model keeps nothing from an
        // earlier row.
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
     * True only when count() returns more than zero for the query filtered on _id.
     */
    public final boolean exists(Location2 model) {
        // Runs one COUNT query against the database per call.
        return new Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(Location2.class).where(getPrimaryCondition(model)).count() > 0;
    }

    public final ConditionGroup getPrimaryCondition(Location2 model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Locations with the same _id count as one row, whatever their names.
        return clause.and(LocationProperties.ID.eq(model.getId()));
    }

    public final Location2 newLocation() {
        // The new object has id 0 and a null tag; loadFromCursor never changes tag.
        return new Location2();
    }
}
