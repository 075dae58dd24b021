/*
 * Maps Landmark objects to rows of the holidays table and back. Writes go either through putValues
 * and toContentValues into ContentValues, or through bindStatement into the 16-placeholder insert
 * statement. Reads go through loadFromCursor, and exists and getPrimaryCondition identify a row by
 * its id column alone. The Model overrides at the top only cast and forward to the typed methods
 * below. The class keeps no state of its own, so each method works only on the model and on the
 * values, statement or cursor it is given.
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * Persistence adapter for the holidays table, working on Landmark models. Each getter or field
 * must pair with the same column in toContentValues, bindStatement and loadFromCursor, and bind
 * positions must follow the column order in getInsertStatementQuery().
 */
public final class HolidayAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * The overrides taking a Model only cast to Landmark and delegate, so a model of any other type
     * fails with ClassCastException.
     */
    @Override
    public void bindToInsertValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
        // putValues only calls toContentValues, so both ways of filling ContentValues produce the
        // same 16 keys.
        putValues(values, (Landmark) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        // The cast is what selects the Landmark overload; with a plain Model argument this call
        // would resolve to this same method and recurse. The same holds for exists below.
        loadFromCursor(cursor, (Landmark) model);
    }

    @Override
    public void bindToInsertStatement(SQLiteStatement statement, com.raizlabs.android.dbflow.structure.Model model, int start) {
        bindStatement(statement, (Landmark) model, start);
    }

    @Override
    public boolean exists(com.raizlabs.android.dbflow.structure.Model model) {
        return exists((Landmark) model);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
        // Forwards to getPrimaryCondition, so this clause and the one used inside exists are built
        // the same way.
        return getPrimaryCondition((Landmark) model);
    }

    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        // Returns a new Landmark on each call, never a shared instance.
        return newHoliday();
    }

    public HolidayAdapter(DatabaseDefinition databaseDefinition) {

    }

    @Override
    public final Class<Landmark> getModelClass() {
        // exists also names Landmark.class directly in its from() call, so a change of model class
        // must be made in both places.
        return Landmark.class;
    }

    @Override
    public final String getTableName() {
        // The table name also appears literally in getInsertStatementQuery and getCreationQuery,
        // so renaming the table means changing all three strings.
        return "`holidays`";
    }

    public final void toContentValues(ContentValues values, Landmark model) {
        // id, bookmark, rank and popularity are put without a null check, and the string columns
        // get an explicit NULL when absent, so all 16 keys are set on every call. For example, a
        // Landmark whose only non-null string is name gives 16 entries, 11 of them NULL. With
        // ContentValues, an explicit NULL lets an update clear a stored value, while a missing key
        // would leave it unchanged.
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
        // Changing one pairing needs the same change in bindStatement and loadFromCursor.
        if (model.getImage1Url() != null) {
            values.put("`image1_url`", model.getImage1Url());
        } else {
            values.putNull("`image1_url`");
        }
        if (model.getImage2Url() != null) {
            values.put("`image2_url`", model.getImage2Url());
        } else {
            values.putNull("`image2_url`");
        }
        if (model.getFromPlace() != null) {
            values.put("`from_place`", model.getFromPlace());
        } else {
            values.putNull("`from_place`");
        }
        if (model.getToPlace() != null) {
            values.put("`to_place`", model.getToPlace());
        } else {
            values.putNull("`to_place`");
        }
        // bookmark is the only NOT NULL column in getCreationQuery, and this line always supplies
        // a value for it.
        values.put("`bookmark`", model.getBookmark());
        if (model.getOnlineEnquiry() != null) {
            values.put("`online_enquiry`", model.getOnlineEnquiry());
        } else {
            values.putNull("`online_enquiry`");
        }
        if (model.getExpiredDate() != null) {
            values.put("`expired_date`", model.getExpiredDate());
        } else {
            values.putNull("`expired_date`");
        }
        if (model.getTag() != null) {
            values.put("`tag`", model.getTag());
        } else {
            values.putNull("`tag`");
        }
        // travelStartDate and travelEndDate are accessed as fields rather than through getters,
        // here and in bindStatement and loadFromCursor alike.
        if (model.travelStartDate != null) {
            values.put("`travel_start_date`", model.travelStartDate);
        } else {
            values.putNull("`travel_start_date`");
        }
        if (model.travelEndDate != null) {
            values.put("`travel_end_date`", model.travelEndDate);
        } else {
            values.putNull("`travel_end_date`");
        }
        // rank and popularity come last, matching the insert column list and bind positions 15 and
        // 16.
        values.put("`rank`", model.getRank());
        values.put("`popularity`", model.getPopularity());
    }

    public final void putValues(ContentValues values, Landmark model) {
        // Adds nothing over toContentValues; both names fill the same keys.
        toContentValues(values, model);
    }

    /**
     * Bind positions are 1-based and shifted by start. With start 0, id binds at 1 and popularity
     * at 16; with start 2 they bind at 3 and 18. The order must match the column list in getInsertStatementQuery().
     */
    public final void bindStatement(SQLiteStatement sqLiteStatement, Landmark model, int start) {
        // bindLong is used for the four integer columns (id, bookmark, rank, popularity). Every
        // other column is bound as text or as NULL.
        sqLiteStatement.bindLong(1 + start, model.getId());
        if (model.getName() != null) {
            sqLiteStatement.bindString(2 + start, model.getName());
        } else {
            // Binding NULL explicitly matters when one compiled statement is reused for several
            // models, because an unbound position would keep the previous model's value.
            sqLiteStatement.bindNull(2 + start);
        }
        if (model.getContacts() != null) {
            sqLiteStatement.bindString(3 + start, model.getContacts());
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        if (model.getDescription() != null) {
            sqLiteStatement.bindString(4 + start, model.getDescription());
        } else {
            sqLiteStatement.bindNull(4 + start);
        }
        if (model.getImage1Url() != null) {
            sqLiteStatement.bindString(5 + start, model.getImage1Url());
        } else {
            sqLiteStatement.bindNull(5 + start);
        }
        if (model.getImage2Url() != null) {
            sqLiteStatement.bindString(6 + start, model.getImage2Url());
        } else {
            sqLiteStatement.bindNull(6 + start);
        }
        if (model.getFromPlace() != null) {
            sqLiteStatement.bindString(7 + start, model.getFromPlace());
        } else {
            sqLiteStatement.bindNull(7 + start);
        }
        if (model.getToPlace() != null) {
            sqLiteStatement.bindString(8 + start, model.getToPlace());
        } else {
            sqLiteStatement.bindNull(8 + start);
        }
        // bookmark sits at position 9, between the text columns to_place and online_enquiry.
        sqLiteStatement.bindLong(9 + start, model.getBookmark());
        if (model.getOnlineEnquiry() != null) {
            sqLiteStatement.bindString(10 + start, model.getOnlineEnquiry());
        } else {
            sqLiteStatement.bindNull(10 + start);
        }
        if (model.getExpiredDate() != null) {
            sqLiteStatement.bindString(11 + start, model.getExpiredDate());
        } else {
            sqLiteStatement.bindNull(11 + start);
        }
        if (model.getTag() != null) {
            sqLiteStatement.bindString(12 + start, model.getTag());
        } else {
            sqLiteStatement.bindNull(12 + start);
        }
        if (model.travelStartDate != null) {
            sqLiteStatement.bindString(13 + start, model.travelStartDate);
        } else {
            sqLiteStatement.bindNull(13 + start);
        }
        if (model.travelEndDate != null) {
            sqLiteStatement.bindString(14 + start, model.travelEndDate);
        } else {
            sqLiteStatement.bindNull(14 + start);
        }
        sqLiteStatement.bindLong(15 + start, model.getRank());
        sqLiteStatement.bindLong(16 + start, model.getPopularity());
    }

    @Override
    public final String getInsertStatementQuery() {
        // There are 16 columns and 16 placeholders. Adding a column here needs one more
        // placeholder and a new bind position in bindStatement, and every position after the
        // inserted one shifts by one.
        return "INSERT INTO `holidays`(`id`,`name`,`contacts`,`description`,`image1_url`,`image2_url`,`from_place`,`to_place`,`bookmark`,`online_enquiry`,`expired_date`,`tag`,`travel_start_date`,`travel_end_date`,`rank`,`popularity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Because of IF NOT EXISTS, this statement does nothing on a database that already has the
        // table, so a column added here will not appear in an existing table.
        return "CREATE TABLE IF NOT EXISTS `holidays`(`id` INTEGER,`name` TEXT,`contacts` TEXT,`description` TEXT,`image1_url` TEXT,`image2_url` TEXT,`from_place` TEXT,`to_place` TEXT,`bookmark` INTEGER NOT NULL,`online_enquiry` TEXT,`expired_date` TEXT,`tag` TEXT,`travel_start_date` TEXT,`travel_end_date` TEXT,`rank` INTEGER,`popularity` INTEGER, PRIMARY KEY(`id`));";
    }

    public final void loadFromCursor(Cursor cursor, Landmark model) {
        // Lookups use bare column names, while writes use backtick-quoted keys. getColumnIndex
        // returns -1 when the column is not in the result, for example when a query selects only
        // id and name.
        int index_id = cursor.getColumnIndex("id");
        // Each else branch resets the field to 0 or null instead of leaving it alone, so a model
        // reused across rows never keeps a value from an earlier row. For example, a row with a
        // NULL tag read after a row with tag x leaves tag null.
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
        int index_contacts = cursor.getColumnIndex("contacts");
        if (index_contacts != -1 && !cursor.isNull(index_contacts)) {
            model.setContacts(cursor.getString(index_contacts));
        } else {
            model.setContacts(null);
        }
        int index_description = cursor.getColumnIndex("description");
        if (index_description != -1 && !cursor.isNull(index_description)) {
            model.setDescription(cursor.getString(index_description));
        } else {
            model.setDescription(null);
        }
        int index_image1_url = cursor.getColumnIndex("image1_url");
        if (index_image1_url != -1 && !cursor.isNull(index_image1_url)) {
            model.setImage1Url(cursor.getString(index_image1_url));
        } else {
            model.setImage1Url(null);
        }
        int index_image2_url = cursor.getColumnIndex("image2_url");
        if (index_image2_url != -1 && !cursor.isNull(index_image2_url)) {
            model.setImage2Url(cursor.getString(index_image2_url));
        } else {
            model.setImage2Url(null);
        }
        int index_from_place = cursor.getColumnIndex("from_place");
        if (index_from_place != -1 && !cursor.isNull(index_from_place)) {
            model.setFromPlace(cursor.getString(index_from_place));
        } else {
            model.setFromPlace(null);
        }
        int index_to_place = cursor.getColumnIndex("to_place");
        if (index_to_place != -1 && !cursor.isNull(index_to_place)) {
            model.setToPlace(cursor.getString(index_to_place));
        } else {
            model.setToPlace(null);
        }
        int index_bookmark = cursor.getColumnIndex("bookmark");
        if (index_bookmark != -1 && !cursor.isNull(index_bookmark)) {
            model.setBookmark(cursor.getInt(index_bookmark));
        } else {
            model.setBookmark(0);
        }
        int index_online_enquiry = cursor.getColumnIndex("online_enquiry");
        if (index_online_enquiry != -1 && !cursor.isNull(index_online_enquiry)) {
            model.setOnlineEnquiry(cursor.getString(index_online_enquiry));
        } else {
            model.setOnlineEnquiry(null);
        }
        int index_expired_date = cursor.getColumnIndex("expired_date");
        if (index_expired_date != -1 && !cursor.isNull(index_expired_date)) {
            model.setExpiredDate(cursor.getString(index_expired_date));
        } else {
            model.setExpiredDate(null);
        }
        int index_tag = cursor.getColumnIndex("tag");
        if (index_tag != -1 && !cursor.isNull(index_tag)) {
            model.setTag(cursor.getString(index_tag));
        } else {
            model.setTag(null);
        }
        int index_travel_start_date = cursor.getColumnIndex("travel_start_date");
        if (index_travel_start_date != -1 && !cursor.isNull(index_travel_start_date)) {
            // Direct field assignment, mirroring the direct field reads in toContentValues and
            // bindStatement.
            model.travelStartDate = cursor.getString(index_travel_start_date);
        } else {
            model.travelStartDate = null;
        }
        int index_travel_end_date = cursor.getColumnIndex("travel_end_date");
        if (index_travel_end_date != -1 && !cursor.isNull(index_travel_end_date)) {
            model.travelEndDate = cursor.getString(index_travel_end_date);
        } else {
            model.travelEndDate = null;
        }
        int index_rank = cursor.getColumnIndex("rank");
        if (index_rank != -1 && !cursor.isNull(index_rank)) {
            // A NULL rank becomes 0, the same as a stored 0, so once loaded the two cannot be told
            // apart. bookmark and popularity behave the same way.
            model.setRank(cursor.getInt(index_rank));
        } else {
            model.setRank(0);
        }
        int index_popularity = cursor.getColumnIndex("popularity");
        if (index_popularity != -1 && !cursor.isNull(index_popularity)) {
            model.setPopularity(cursor.getInt(index_popularity));
        } else {
            model.setPopularity(0);
        }
    }

    /**
     * True only when count() returns more than zero for the query filtered by getPrimaryCondition.
     */
    public final boolean exists(Landmark model) {
        // Builds a new COUNT query and runs it against the database on every call; nothing is
        // cached.
        return new Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(Landmark.class).where(getPrimaryCondition(model)).count() > 0;
    }

    public final ConditionGroup getPrimaryCondition(Landmark model) {
        // A fresh ConditionGroup is built on each call, so conditions from earlier calls never
        // accumulate.
        ConditionGroup clause = ConditionGroup.clause();
        // Only id is compared, so two Landmarks with the same id but different names count as the
        // same row.
        return clause.and(HolidayProperties.ID.eq(model.getId()));
    }

    public final Landmark newHoliday() {
        // Returns a new object on each call, holding whatever Landmark's no-argument constructor
        // sets.
        return new Landmark();
    }
}
