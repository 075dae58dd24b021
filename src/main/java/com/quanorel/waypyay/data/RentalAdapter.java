/*
 * Maps a HolidayBase model to and from the `rental` SQLite table for DBFlow's ModelAdapter. It
 * supplies the table name and the CREATE TABLE and INSERT SQL, writes model fields into
 * ContentValues or a compiled statement, reads them back from a Cursor, and checks whether a row
 * with the model's id exists. The seventeen columns appear in the same order in putValues,
 * bindToInsertStatement, the insert query, the creation query and loadFromCursor, and
 * RentalProperties holds one constant per column. Adding, removing or renaming a column therefore
 * means changing all of these together. The `id` column is the sole primary key and also drives
 * exists() through getPrimaryConditionClause().
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public final class RentalAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<HolidayBase> {

    public RentalAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
    }
    
    @Override
    public final Class<HolidayBase> getModelClass() {
        // Ties this adapter to HolidayBase; every property in RentalProperties is built on the
        // same class.
        return HolidayBase.class;
    }
    
    @Override
    public final String getTableName() {
        // Returned with backticks, the same quoting used for `rental` inside the insert and
        // creation SQL.
        return "`rental`";
    }
    
    /**
     * Writes all seventeen columns, including `id`. A null text field becomes an explicit SQL NULL
     * through putNull rather than being left out, so an update built from these values clears that
     * column instead of keeping its old value.
     */
    public final void putValues(ContentValues values, HolidayBase model) {
         
        // `id` is written without a null check, as are the four other integer columns below,
        // unlike every text column.
        values.put("`id`", model.getId());
         
        if (model.getName() != null) {
        values.put("`name`", model.getName());
        } else {
        values.putNull("`name`");
         }
         
        if (model.getContacts() != null) {
        values.put("`contacts`", model.getContacts());
        } else {
        values.putNull("`contacts`");
         }
         
        if (model.getDescription() != null) {
        values.put("`description`", model.getDescription());
        } else {
        values.putNull("`description`");
         }
         
        if (model.getUrl1() != null) {
        values.put("`url1`", model.getUrl1());
        } else {
        values.putNull("`url1`");
         }
         
        if (model.getUrl2() != null) {
        values.put("`url2`", model.getUrl2());
        } else {
        values.putNull("`url2`");
         }
         
        if (model.getStatus() != null) {
        values.put("`status`", model.getStatus());
        } else {
        values.putNull("`status`");
         }
         
        if (model.getRegion() != null) {
        values.put("`region`", model.getRegion());
        } else {
        values.putNull("`region`");
         }
         
        if (model.getTag() != null) {
        values.put("`tag`", model.getTag());
        } else {
        values.putNull("`tag`");
         }
         
        if (model.getOnlineEnquiry() != null) {
        values.put("`online_enquiry`", model.getOnlineEnquiry());
        } else {
        values.putNull("`online_enquiry`");
         }
         
        // `bookmark` is the one column the creation query marks NOT NULL, so the value written
        // here must never be null or the insert fails.
        values.put("`bookmark`", model.getBookmark());
         
        values.put("`package_price`", model.getPackagePrice());
         
        // Dates are written as plain strings into TEXT columns; no parsing or format check happens
        // here.
        if (model.getStartDate() != null) {
        values.put("`start_date`", model.getStartDate());
        } else {
        values.putNull("`start_date`");
         }
         
        if (model.getEndDate() != null) {
        values.put("`end_date`", model.getEndDate());
        } else {
        values.putNull("`end_date`");
         }
         
        values.put("`popularity`", model.getPopularity());
         
        values.put("`rank`", model.getRank());
         
        if (model.getSquareUrl() != null) {
        values.put("`square_url`", model.getSquareUrl());
        } else {
        values.putNull("`square_url`");
         }
    }
    
    @Override
    public final void bindToInsertValues(ContentValues values, HolidayBase model) {
        // Delegates to putValues, so a ContentValues insert writes exactly the same columns, `id`
        // included, as any other caller of putValues.
        putValues(values, model);
    }
    
    // binds the columns in insert-statement order, shifted by start
    @Override
    public final void bindToInsertStatement(SQLiteStatement sqLiteStatement, HolidayBase model, int start) {
         
        // SQLite parameters are 1-based. With start = 0, index 1 is `id` and index 17 is
        // `square_url`, matching the 17 placeholders in getInsertStatementQuery().
        sqLiteStatement.bindLong(start + 1, model.getId());
         
        // Each text column branches to bindNull because Android's bindString does not accept null
        // and throws IllegalArgumentException.
        if (model.getName() != null) {
        sqLiteStatement.bindString(start + 2, model.getName());
        } else {
        sqLiteStatement.bindNull(start + 2);
         }
         
        if (model.getContacts() != null) {
        sqLiteStatement.bindString(start + 3, model.getContacts());
        } else {
        sqLiteStatement.bindNull(start + 3);
         }
         
        if (model.getDescription() != null) {
        sqLiteStatement.bindString(start + 4, model.getDescription());
        } else {
        sqLiteStatement.bindNull(start + 4);
         }
         
        if (model.getUrl1() != null) {
        sqLiteStatement.bindString(start + 5, model.getUrl1());
        } else {
        sqLiteStatement.bindNull(start + 5);
         }
         
        if (model.getUrl2() != null) {
        sqLiteStatement.bindString(start + 6, model.getUrl2());
        } else {
        sqLiteStatement.bindNull(start + 6);
         }
         
        if (model.getStatus() != null) {
        sqLiteStatement.bindString(start + 7, model.getStatus());
        } else {
        sqLiteStatement.bindNull(start + 7);
         }
         
        if (model.getRegion() != null) {
        sqLiteStatement.bindString(start + 8, model.getRegion());
        } else {
        sqLiteStatement.bindNull(start + 8);
         }
         
        if (model.getTag() != null) {
        sqLiteStatement.bindString(start + 9, model.getTag());
        } else {
        sqLiteStatement.bindNull(start + 9);
         }
         
        if (model.getOnlineEnquiry() != null) {
        sqLiteStatement.bindString(start + 10, model.getOnlineEnquiry());
        } else {
        sqLiteStatement.bindNull(start + 10);
         }
         
        // Integer fields go through bindLong with no null branch, matching how putValues handles
        // them.
        sqLiteStatement.bindLong(start + 11, model.getBookmark());
         
        sqLiteStatement.bindLong(start + 12, model.getPackagePrice());
         
        if (model.getStartDate() != null) {
        sqLiteStatement.bindString(start + 13, model.getStartDate());
        } else {
        sqLiteStatement.bindNull(start + 13);
         }
         
        if (model.getEndDate() != null) {
        sqLiteStatement.bindString(start + 14, model.getEndDate());
        } else {
        sqLiteStatement.bindNull(start + 14);
         }
         
        sqLiteStatement.bindLong(start + 15, model.getPopularity());
         
        sqLiteStatement.bindLong(start + 16, model.getRank());
         
        if (model.getSquareUrl() != null) {
        sqLiteStatement.bindString(start + 17, model.getSquareUrl());
        } else {
        sqLiteStatement.bindNull(start + 17);
         }
    }
    
    @Override
    public final String getInsertStatementQuery() {
        // The column list and placeholders must stay aligned with the start + 1 to start + 17
        // indices in bindToInsertStatement. A plain INSERT whose `id` is already stored fails on
        // the primary key instead of replacing the row.
        return "INSERT INTO `rental`(`id`,`name`,`contacts`,`description`,`url1`,`url2`,`status`,`region`,`tag`,`online_enquiry`,`bookmark`,`package_price`,`start_date`,`end_date`,`popularity`,`rank`,`square_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when `rental` already exists, so editing the column
        // list here does not change an existing table. Declaring `id` INTEGER with PRIMARY
        // KEY(`id`) makes it an alias of SQLite's rowid.
        return "CREATE TABLE IF NOT EXISTS `rental`(`id` INTEGER,`name` TEXT,`contacts` TEXT,`description` TEXT,`url1` TEXT,`url2` TEXT,`status` TEXT,`region` TEXT,`tag` TEXT,`online_enquiry` TEXT,`bookmark` INTEGER NOT NULL,`package_price` INTEGER,`start_date` TEXT,`end_date` TEXT,`popularity` INTEGER,`rank` INTEGER,`square_url` TEXT, PRIMARY KEY(`id`));";
    }
    
    @Override
    public final void loadFromCursor(Cursor cursor, HolidayBase model) {
        // Each field is looked up by its unquoted column name. getColumnIndex returns -1 when the
        // cursor lacks that column, and that case is treated like a stored NULL. For example, a
        // cursor holding only `id` and `name` leaves description null and rank 0 instead of
        // throwing.
        int index_Id = cursor.getColumnIndex("id");
        if(index_Id != -1 && !cursor.isNull(index_Id)) {
            model.setId(cursor.getInt(index_Id));
        } else {
            model.setId(0);
        }
        int index_Name = cursor.getColumnIndex("name");
        if(index_Name != -1 && !cursor.isNull(index_Name)) {
            model.setName(cursor.getString(index_Name));
        } else {
            model.setName(null);
        }
        int index_Contacts = cursor.getColumnIndex("contacts");
        if(index_Contacts != -1 && !cursor.isNull(index_Contacts)) {
            model.setContacts(cursor.getString(index_Contacts));
        } else {
            model.setContacts(null);
        }
        int index_Description = cursor.getColumnIndex("description");
        if(index_Description != -1 && !cursor.isNull(index_Description)) {
            model.setDescription(cursor.getString(index_Description));
        } else {
            model.setDescription(null);
        }
        int index_Url1 = cursor.getColumnIndex("url1");
        if(index_Url1 != -1 && !cursor.isNull(index_Url1)) {
            model.setUrl1(cursor.getString(index_Url1));
        } else {
            model.setUrl1(null);
        }
        int index_Url2 = cursor.getColumnIndex("url2");
        if(index_Url2 != -1 && !cursor.isNull(index_Url2)) {
            model.setUrl2(cursor.getString(index_Url2));
        } else {
            model.setUrl2(null);
        }
        int index_Status = cursor.getColumnIndex("status");
        if(index_Status != -1 && !cursor.isNull(index_Status)) {
            model.setStatus(cursor.getString(index_Status));
        } else {
            model.setStatus(null);
        }
        int index_Region = cursor.getColumnIndex("region");
        if(index_Region != -1 && !cursor.isNull(index_Region)) {
            model.setRegion(cursor.getString(index_Region));
        } else {
            model.setRegion(null);
        }
        int index_Tag = cursor.getColumnIndex("tag");
        if(index_Tag != -1 && !cursor.isNull(index_Tag)) {
            model.setTag(cursor.getString(index_Tag));
        } else {
            model.setTag(null);
        }
        int index_OnlineEnquiry = cursor.getColumnIndex("online_enquiry");
        if(index_OnlineEnquiry != -1 && !cursor.isNull(index_OnlineEnquiry)) {
            model.setOnlineEnquiry(cursor.getString(index_OnlineEnquiry));
        } else {
            model.setOnlineEnquiry(null);
        }
        int index_Bookmark = cursor.getColumnIndex("bookmark");
        if(index_Bookmark != -1 && !cursor.isNull(index_Bookmark)) {
            // For integer fields, a NULL and a missing column both load as 0, so a loaded model
            // cannot show whether the stored value was absent. `package_price`, `popularity` and
            // `rank` are nullable in the schema and can take this path.
            model.setBookmark(cursor.getInt(index_Bookmark));
        } else {
            model.setBookmark(0);
        }
        int index_PackagePrice = cursor.getColumnIndex("package_price");
        if(index_PackagePrice != -1 && !cursor.isNull(index_PackagePrice)) {
            model.setPackagePrice(cursor.getInt(index_PackagePrice));
        } else {
            model.setPackagePrice(0);
        }
        int index_StartDate = cursor.getColumnIndex("start_date");
        if(index_StartDate != -1 && !cursor.isNull(index_StartDate)) {
            model.setStartDate(cursor.getString(index_StartDate));
        } else {
            model.setStartDate(null);
        }
        int index_EndDate = cursor.getColumnIndex("end_date");
        if(index_EndDate != -1 && !cursor.isNull(index_EndDate)) {
            model.setEndDate(cursor.getString(index_EndDate));
        } else {
            model.setEndDate(null);
        }
        int index_Popularity = cursor.getColumnIndex("popularity");
        if(index_Popularity != -1 && !cursor.isNull(index_Popularity)) {
            model.setPopularity(cursor.getInt(index_Popularity));
        } else {
            model.setPopularity(0);
        }
        int index_Rank = cursor.getColumnIndex("rank");
        if(index_Rank != -1 && !cursor.isNull(index_Rank)) {
            model.setRank(cursor.getInt(index_Rank));
        } else {
            model.setRank(0);
        }
        int index_SquareUrl = cursor.getColumnIndex("square_url");
        if(index_SquareUrl != -1 && !cursor.isNull(index_SquareUrl)) {
            model.setSquareUrl(cursor.getString(index_SquareUrl));
        } else {
            model.setSquareUrl(null);
        }
    }
    
    // true when a row with the model's primary key is already stored
    @Override
    public final boolean exists(HolidayBase model) {
        // Issues a COUNT query rather than loading the row. With the primary key on `id` the count
        // is 0 or 1; for example, a model with id 42 yields true only when the row with `id` 42 is
        // stored. Each call costs one database query.
        return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(HolidayBase.class).where(getPrimaryConditionClause(model)).count() > 0;
    }
    
    @Override
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(HolidayBase model) {
        // Matches on `id` alone, so two models with the same id count as the same stored row for
        // exists().
        return com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause().and(RentalProperties.ID.eq(model.getId()));
    }
    
    @Override
    public final HolidayBase newInstance() {
        // Returns a model with nothing set by this adapter. loadFromCursor assigns all seventeen
        // fields, including defaults for NULL or missing columns, so no value from construction
        // survives a load.
        return new HolidayBase();
    }
}
