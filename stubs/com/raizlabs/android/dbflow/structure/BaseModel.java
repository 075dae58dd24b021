// Stand-in for DBFlow 3's BaseModel (com.raizlabs.android.dbflow), own code written from its callers.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

public class BaseModel implements Model {

    /**
     * Updates the row with this model's primary key when it exists, else inserts one through the
     * adapter's insert query.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void save() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        SQLiteDatabase db = FlowManager.getDatabase();
        if (adapter.exists(this)) {
            ContentValues values = new ContentValues();
            adapter.bindToContentValues(values, this);
            ConditionGroup key = adapter.getPrimaryConditionClause(this);
            db.update(adapter.getTableName(), values, key.getQuery(), key.getArgs());
        } else {
            SQLiteStatement statement = db.compileStatement(adapter.getInsertStatementQuery());
            adapter.bindToInsertStatement(statement, this, 0);
            statement.executeInsert();
            statement.close();
        }
    }
}
