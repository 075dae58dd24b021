// Stand-in for DBFlow 3's DatabaseDefinition (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its file name, its version, the adapters of its tables and the migrations that
 * bring an older version up to date. A subclass registers them in its no-argument constructor and
 * names itself in META-INF/services/com.raizlabs.android.dbflow.config.DatabaseDefinition, where
 * FlowManager.init finds it.
 */
public abstract class DatabaseDefinition {
    final String name;
    final int version;
    final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    /** Keyed by the version a migration brings the database to, in ascending order. */
    final TreeMap<Integer, AlterTableMigration<?>> migrations = new TreeMap<>();

    protected DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, AlterTableMigration<?> migration) {
        migrations.put(version, migration);
    }
}
