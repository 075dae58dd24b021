/*
 * Maps RentalBase objects to rows of the `services` table and back for the DBFlow framework. The
 * generic Model overrides cast their argument to RentalBase and hand it to typed methods. Those
 * methods write the twelve columns through ContentValues or a positional SQLiteStatement, and read
 * them back from a Cursor. Column names and order are repeated in bindToContentValues,
 * bindToStatement, loadFromCursor, the INSERT and CREATE queries and ServiceProperties, so a
 * column change must be made in all of them. Existence checks and primary-key lookups both use
 * only `_id`, through getPrimaryCondition.
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Reads and writes {@link RentalBase} rows of the `services` table.
 */
public final class ServiceAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {

    /**
     * Each generic override casts its Model to RentalBase, so passing a model of any other class
     * fails with a ClassCastException.
     */
    @Override
    public void bindToInsertValues(ContentValues contentValues, com.raizlabs.android.dbflow.structure.Model model) {
        // toContentValues only forwards to bindToContentValues.
        toContentValues(contentValues, (RentalBase) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        // The cast makes Java pick the typed loadFromCursor(Cursor, RentalBase) overload, not this
        // method, so there is no recursion; exists and the other overrides rely on the same
        // overload choice.
        loadFromCursor(cursor, (RentalBase) model);
    }

    @Override
    public void bindToInsertStatement(SQLiteStatement sQLiteStatement, com.raizlabs.android.dbflow.structure.Model model, int start) {
        // start is passed on untouched; bindToStatement adds it to every position.
        bindToStatement(sQLiteStatement, (RentalBase) model, start);
    }

    @Override
    public boolean exists(com.raizlabs.android.dbflow.structure.Model model) {
        return exists((RentalBase) model);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
        // The primary key clause compares only `_id`.
        return getPrimaryCondition((RentalBase) model);
    }

    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        return newModel();
    }
    
    public ServiceAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    }
    
    @Override
    public final Class<RentalBase> getModelClass() {
        return RentalBase.class;
    }
    
    @Override
    public final String getTableName() {
        // The name keeps its backticks, as in the INSERT and CREATE queries.
        return "`services`";
    }
    
    /**
     * Each model field is stored in its column: routes in `routes`, firstCharacter in
     * `first_character` and ticketDelivery in `ticket_delivery`. The same pairing must hold in
     * bindToStatement and loadFromCursor. A null text field is written as an explicit NULL, so
     * every column key is always present.
     */
    public final void bindToContentValues(ContentValues contentValues,
            RentalBase model) {
        // `_id`, `bookmark`, `rank` and `sequence` are put without a null check, unlike the text
        // columns.
        contentValues.put("`_id`", model.getId());
        if (model.getName() != null) {
            contentValues.put("`name`", model.getName());
        } else {
            contentValues.putNull("`name`");
        }
        if (model.getRoutes() != null) {
            contentValues.put("`routes`", model.getRoutes());
        } else {
            contentValues.putNull("`routes`");
        }
        if (model.getContacts() != null) {
            contentValues.put("`contacts`", model.getContacts());
        } else {
            contentValues.putNull("`contacts`");
        }
        if (model.getExtra() != null) {
            contentValues.put("`extra`", model.getExtra());
        } else {
            contentValues.putNull("`extra`");
        }
        contentValues.put("`bookmark`", model.getBookmark());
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
        if (model.getFirstCharacter() != null) {
            contentValues.put("`first_character`", model.getFirstCharacter());
        } else {
            contentValues.putNull("`first_character`");
        }
        contentValues.put("`rank`", model.getRank());
        if (model.getTicketDelivery() != null) {
            contentValues.put("`ticket_delivery`", model.getTicketDelivery());
        } else {
            contentValues.putNull("`ticket_delivery`");
        }
        contentValues.put("`sequence`", model.getSequence());
    }
    
    public final void toContentValues(ContentValues contentValues,
            RentalBase model) {
        bindToContentValues(contentValues, model);
    }
    
    /**
     * Positions are 1-based and shifted by start, and must follow the column order of the INSERT
     * in getInsertStatementQuery(). With start 0, `_id` binds at 1 and `sequence` at 12; with start 3, they bind at 4
     * and 15.
     */
    public final void bindToStatement(SQLiteStatement sQLiteStatement,
            RentalBase model, int start) {
        // Numeric columns bind with bindLong and text columns with bindString or bindNull, so
        // every one of the twelve positions is bound on each call.
        sQLiteStatement.bindLong(start + 1, model.getId());
        if (model.getName() != null) {
            sQLiteStatement.bindString(start + 2, model.getName());
        } else {
            sQLiteStatement.bindNull(start + 2);
        }
        if (model.getRoutes() != null) {
            sQLiteStatement.bindString(start + 3, model.getRoutes());
        } else {
            sQLiteStatement.bindNull(start + 3);
        }
        if (model.getContacts() != null) {
            sQLiteStatement.bindString(start + 4, model.getContacts());
        } else {
            sQLiteStatement.bindNull(start + 4);
        }
        if (model.getExtra() != null) {
            sQLiteStatement.bindString(start + 5, model.getExtra());
        } else {
            sQLiteStatement.bindNull(start + 5);
        }
        // Position 6 is `bookmark`, the sixth column of the INSERT list; moving a binding here
        // without changing that list writes values into the wrong columns.
        sQLiteStatement.bindLong(start + 6, model.getBookmark());
        if (model.getUrl1() != null) {
            sQLiteStatement.bindString(start + 7, model.getUrl1());
        } else {
            sQLiteStatement.bindNull(start + 7);
        }
        if (model.getUrl2() != null) {
            sQLiteStatement.bindString(start + 8, model.getUrl2());
        } else {
            sQLiteStatement.bindNull(start + 8);
        }
        if (model.getFirstCharacter() != null) {
            sQLiteStatement.bindString(start + 9, model.getFirstCharacter());
        } else {
            sQLiteStatement.bindNull(start + 9);
        }
        sQLiteStatement.bindLong(start + 10, model.getRank());
        if (model.getTicketDelivery() != null) {
            sQLiteStatement.bindString(start + 11, model.getTicketDelivery());
        } else {
            sQLiteStatement.bindNull(start + 11);
        }
        sQLiteStatement.bindLong(start + 12, model.getSequence());
    }
    
    @Override
    public final String getInsertStatementQuery() {
            // Twelve placeholders, in the same order as the offsets 1 to 12 in bindToStatement.
            return "INSERT INTO `services`(`_id`,`name`,`routes`,`contacts`,`extra`,`bookmark`,`url1`,`url2`,`first_character`,`rank`,`ticket_delivery`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getCreationQuery() {
            // `_id` is the primary key, so two rows can't share an id; IF NOT EXISTS leaves an
            // existing table and its rows as they are.
            return "CREATE TABLE IF NOT EXISTS `services`(`_id` INTEGER,`name` TEXT,`routes` TEXT,`contacts` TEXT,`extra` TEXT,`bookmark` INTEGER,`url1` TEXT,`url2` TEXT,`first_character` TEXT,`rank` INTEGER,`ticket_delivery` TEXT,`sequence` INTEGER, PRIMARY KEY(`_id`));";
    }
    
    public final void loadFromCursor(Cursor cursor, RentalBase model) {
        // Columns are looked up by unquoted name, and a column missing from the cursor (-1) or
        // holding NULL sets the field to 0 or null, so every field of a reused model is
        // overwritten. For example, a cursor selecting only `_id` and `name` leaves bookmark, rank
        // and sequence at 0 and the other text fields null.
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
        int index_routes = cursor.getColumnIndex("routes");
        if (index_routes != -1 && !cursor.isNull(index_routes)) {
            model.setRoutes(cursor.getString(index_routes));
        } else {
            model.setRoutes(null);
        }
        int index_contacts = cursor.getColumnIndex("contacts");
        if (index_contacts != -1 && !cursor.isNull(index_contacts)) {
            model.setContacts(cursor.getString(index_contacts));
        } else {
            model.setContacts(null);
        }
        int index_extra = cursor.getColumnIndex("extra");
        if (index_extra != -1 && !cursor.isNull(index_extra)) {
            model.setExtra(cursor.getString(index_extra));
        } else {
            model.setExtra(null);
        }
        int index_bookmark = cursor.getColumnIndex("bookmark");
        if (index_bookmark != -1 && !cursor.isNull(index_bookmark)) {
            model.setBookmark(cursor.getInt(index_bookmark));
        } else {
            model.setBookmark(0);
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
        int index_first_character = cursor.getColumnIndex("first_character");
        if (index_first_character != -1 && !cursor.isNull(index_first_character)) {
            model.setFirstCharacter(cursor.getString(index_first_character));
        } else {
            model.setFirstCharacter(null);
        }
        int index_rank = cursor.getColumnIndex("rank");
        if (index_rank != -1 && !cursor.isNull(index_rank)) {
            model.setRank(cursor.getInt(index_rank));
        } else {
            model.setRank(0);
        }
        int index_ticket_delivery = cursor.getColumnIndex("ticket_delivery");
        if (index_ticket_delivery != -1 && !cursor.isNull(index_ticket_delivery)) {
            model.setTicketDelivery(cursor.getString(index_ticket_delivery));
        } else {
            model.setTicketDelivery(null);
        }
        int index_sequence = cursor.getColumnIndex("sequence");
        if (index_sequence != -1 && !cursor.isNull(index_sequence)) {
            model.setSequence(cursor.getInt(index_sequence));
        } else {
            model.setSequence(0);
        }
    }
    
    public final boolean exists(RentalBase model) {
        // Runs SELECT COUNT(*) FROM `services` WHERE `_id` equals the model's id; with `_id` as
        // the primary key the count is 0 or 1.
        return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(RentalBase.class)
                .where(getPrimaryCondition(model)).count() > 0;
    }
    
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryCondition(RentalBase model) {
        com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        // ConditionGroup.clause() starts an empty group, and and() adds the single `_id` equality.
        return clause.and(ServiceProperties.ID.eq(model.getId()));
    }
    
    public final RentalBase newModel() {
        // Returns a new RentalBase built with its no-argument constructor; newInstance delegates
        // here.
        return new RentalBase();
    }
}
