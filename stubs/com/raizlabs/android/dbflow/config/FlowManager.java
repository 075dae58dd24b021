// Stand-in for DBFlow 3's FlowManager (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ServiceLoader;

/**
 * Opens the app's database. A new database gets every table from its adapter's creation query; an
 * older version gets the tables it lacks, then each migration above its version, in order.
 */
public class FlowManager {
    private static DatabaseDefinition definition;
    private static SQLiteDatabase database;

    public static void init(Context context) {
        definition = ServiceLoader.load(DatabaseDefinition.class, DatabaseDefinition.class.getClassLoader()).iterator().next();
        database = new SQLiteOpenHelper(context, definition.name, null, definition.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : definition.adapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
                for (AlterTableMigration<?> migration : definition.migrations.subMap(oldVersion, false, newVersion, true).values()) {
                    migration.onPreMigrate();
                    migration.migrate(db);
                    migration.onPostMigrate();
                }
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) definition.adapters.get(table);
    }
}
