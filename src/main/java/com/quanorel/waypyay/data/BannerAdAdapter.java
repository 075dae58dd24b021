/*
 * Converts BannerAd2 objects to and from rows of the banner_ad SQLite table for DBFlow. The
 * overrides that take a generic Model cast it to BannerAd2 and forward to typed methods, so any
 * other model type throws ClassCastException. A row is written through fillContentValues into
 * ContentValues or through bindStatement into the prepared INSERT. It is read back through
 * loadFromCursor and identified by id alone in exists and getPrimaryCondition via
 * BannerAdColumns.ID. No fields are kept, so calls need no particular order.
 */
package com.quanorel.waypyay.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps BannerAd2 to `banner_ad`. Camel-case fields map to snake_case columns: clickUrl to
 * click_url, adUrl to ad_url and bannerUrl to banner_url. These names must agree in
 * fillContentValues, bindStatement, getInsertStatementQuery, getCreationQuery, loadFromCursor and BannerAdColumns.
 */
public final class BannerAdAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {


    @Override
    public void bindToInsertValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
        toContentValues(values, (com.quanorel.waypyay.data.BannerAd2) model);
    }


    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        loadFromCursor(cursor, (com.quanorel.waypyay.data.BannerAd2) model);
    }


    @Override
    public void bindToInsertStatement(SQLiteStatement statement, com.raizlabs.android.dbflow.structure.Model model, int index) {
        bindStatement(statement, (com.quanorel.waypyay.data.BannerAd2) model, index);
    }


    @Override
    public boolean exists(com.raizlabs.android.dbflow.structure.Model model) {
        return exists((com.quanorel.waypyay.data.BannerAd2) model);
    }


    @Override
    public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
        return getPrimaryCondition((com.quanorel.waypyay.data.BannerAd2) model);
    }


    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        return createInstance();
    }

    /**
     * The DatabaseDefinition argument is ignored.
     */
    public BannerAdAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    }

    @Override
    public final Class<BannerAd2> getModelClass() {
        return BannerAd2.class;
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the name, so it can go into SQL as it is.
        return "`banner_ad`";
    }

    public final void fillContentValues(ContentValues contentValues, BannerAd2 model) {
        // id is a primitive, so it is always written, 0 included. Each null string is written as
        // an explicit NULL with putNull rather than left out.
        contentValues.put("`id`", model.getId());
        if (model.getApp() != null) {
            contentValues.put("`app`", model.getApp());
        } else {
            contentValues.putNull("`app`");
        }
        if (model.getType() != null) {
            contentValues.put("`type`", model.getType());
        } else {
            contentValues.putNull("`type`");
        }
        if (model.getClickUrl() != null) {
            contentValues.put("`click_url`", model.getClickUrl());
        } else {
            contentValues.putNull("`click_url`");
        }
        if (model.getTitle() != null) {
            contentValues.put("`title`", model.getTitle());
        } else {
            contentValues.putNull("`title`");
        }
        if (model.getDescription() != null) {
            contentValues.put("`description`", model.getDescription());
        } else {
            contentValues.putNull("`description`");
        }
        if (model.getAdUrl() != null) {
            contentValues.put("`ad_url`", model.getAdUrl());
        } else {
            contentValues.putNull("`ad_url`");
        }

        if (model.getBannerUrl() != null) {
            contentValues.put("`banner_url`", model.getBannerUrl());
        } else {
            contentValues.putNull("`banner_url`");
        }
    }

    /**
     * Called by bindToInsertValues; it only forwards to fillContentValues.
     */
    public final void toContentValues(ContentValues contentValues, BannerAd2 model) {
        fillContentValues(contentValues, model);
    }

    /**
     * Placeholder n + start gets column n of the INSERT in getInsertStatementQuery. With start 0,
     * id binds at 1, click_url at 4 and banner_url at 8; a start of 2 moves them to 3, 6 and 10.
     */
    public final void bindStatement(SQLiteStatement sqLiteStatement, BannerAd2 model, int start) {
        sqLiteStatement.bindLong(1 + start, model.getId());
        // Null strings get bindNull rather than being skipped, so all eight placeholders are set
        // on every call.
        if (model.getApp() != null) {
            sqLiteStatement.bindString(2 + start, model.getApp());
        } else {
            sqLiteStatement.bindNull(2 + start);
        }
        if (model.getType() != null) {
            sqLiteStatement.bindString(3 + start, model.getType());
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        if (model.getClickUrl() != null) {
            sqLiteStatement.bindString(4 + start, model.getClickUrl());
        } else {
            sqLiteStatement.bindNull(4 + start);
        }
        if (model.getTitle() != null) {
            sqLiteStatement.bindString(5 + start, model.getTitle());
        } else {
            sqLiteStatement.bindNull(5 + start);
        }
        if (model.getDescription() != null) {
            sqLiteStatement.bindString(6 + start, model.getDescription());
        } else {
            sqLiteStatement.bindNull(6 + start);
        }


        if (model.getAdUrl() != null) {
            sqLiteStatement.bindString(7 + start, model.getAdUrl());
        } else {
            sqLiteStatement.bindNull(7 + start);
        }

        if (model.getBannerUrl() != null) {
            sqLiteStatement.bindString(8 + start, model.getBannerUrl());
        } else {
            sqLiteStatement.bindNull(8 + start);
        }

    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order must match bindStatement's positions. Reordering in one place alone stores
        // values under the wrong columns, and because type, title and description are all TEXT,
        // nothing would fail.
        return "INSERT INTO `banner_ad`(`id`,`app`,`type`,`click_url`,`title`,`description`,`ad_url`,`banner_url`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only id is constrained, as primary key; every other column allows NULL. IF NOT EXISTS
        // makes the statement harmless on an existing table.
        return "CREATE TABLE IF NOT EXISTS `banner_ad`(`id` INTEGER,`app` TEXT,`type` TEXT,`click_url` TEXT,`title` TEXT,`description` TEXT,`ad_url` TEXT,`banner_url` TEXT, PRIMARY KEY(`id`));";
    }

    public final void loadFromCursor(Cursor cursor, BannerAd2 model) {

        // Lookups use the unquoted snake_case names. A column missing from the cursor returns -1
        // and falls to the default, 0 for id and null for strings, with no error.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getInt(index_id));
        } else {
            model.setId(0);
        }

        int index_app = cursor.getColumnIndex("app");
        if (index_app != -1 && !cursor.isNull(index_app)) {
            model.setApp(cursor.getString(index_app));
        } else {
            model.setApp(null);
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.setType(cursor.getString(index_type));
        } else {
            model.setType(null);
        }
        // Looking up "clickUrl" instead would return -1 and silently leave clickUrl null.
        int index_click_url = cursor.getColumnIndex("click_url");
        if (index_click_url != -1 && !cursor.isNull(index_click_url)) {
            model.setClickUrl(cursor.getString(index_click_url));
        } else {
            model.setClickUrl(null);
        }

        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }

        int index_description = cursor.getColumnIndex("description");
        if (index_description != -1 && !cursor.isNull(index_description)) {
            model.setDescription(cursor.getString(index_description));
        } else {
            model.setDescription(null);
        }

        int index_ad_url = cursor.getColumnIndex("ad_url");
        if (index_ad_url != -1 && !cursor.isNull(index_ad_url)) {
            model.setAdUrl(cursor.getString(index_ad_url));
        } else {
            model.setAdUrl(null);
        }

        // banner_url is the last column read; after this block every field has been set, either
        // from the cursor or to its default.
        int index_banner_url = cursor.getColumnIndex("banner_url");
        if (index_banner_url != -1 && !cursor.isNull(index_banner_url)) {
            model.setBannerUrl(cursor.getString(index_banner_url));
        } else {
            model.setBannerUrl(null);
        }


    }

    /**
     * Runs SELECT COUNT(*) on banner_ad filtered by the model's id and returns true when the count
     * is above zero; each call queries the database.
     */
    public final boolean exists(BannerAd2 model) {
        return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(BannerAd2.class).where(getPrimaryCondition(model))
                .count() > 0L;
    }

    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryCondition(BannerAd2 model) {
        // One condition, id equal to the model's id; BannerAdColumns.ID names the column "id".
        return com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause().and(com.quanorel.waypyay.data.BannerAdColumns.ID.eq(model.getId()));
    }

    /**
     * Used by newInstance; all strings are null and id is 0 until loadFromCursor fills them.
     */
    public final  BannerAd2 createInstance() {
        return new BannerAd2();
    }
}
