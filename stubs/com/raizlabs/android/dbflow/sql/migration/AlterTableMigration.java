// Stand-in for DBFlow 3's AlterTableMigration (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

/** Adds the columns queued by addColumn to the table of a model class. */
public class AlterTableMigration<T extends Model> {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public void addColumn(SQLiteType type, String name) {
        columns.add("`" + name + "` " + type.name());
    }

    public void onPreMigrate() {
    }

    public void migrate(SQLiteDatabase db) {
        for (String column : columns) {
            db.execSQL("ALTER TABLE " + FlowManager.getModelAdapter(table).getTableName() + " ADD COLUMN " + column);
        }
    }

    public void onPostMigrate() {
    }
}
