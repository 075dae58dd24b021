/*
 * Adds an INTEGER column named sequence to RentalBase's table; the column is declared in
 * onPreMigrate after the parent's own pre-step, and onPostMigrate adds nothing.
 */
package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SequenceTable extends AlterTableMigration<RentalBase> {
    public SequenceTable() {
        super(RentalBase.class);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        addColumn(SQLiteType.INTEGER, "sequence");
    }

    @Override
    public void onPostMigrate() {
        super.onPostMigrate();
    }
}
