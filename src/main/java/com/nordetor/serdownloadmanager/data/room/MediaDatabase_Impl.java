/*
 * Room database implementation for one table, media_table. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, opens, pre-migrates and validates the schema, then
 * hands it to the configured SQLite open helper factory. createInvalidationTracker watches
 * media_table, clearAllTables empties it inside a transaction, and mediaDao builds one
 * MediaDaoImpl on first use and returns it to every later caller. On open, the delegate saves the
 * database handle and starts the invalidation tracker before user callbacks run.
 */
package com.nordetor.serdownloadmanager.data.room;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.download.data.MediaDao;
import app.download.data.MediaDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class MediaDatabase_Impl extends MediaDatabase {
    /**
     * volatile lets the unlocked first check in mediaDao see an instance published inside the
     * synchronized block; it stays null until the first mediaDao call.
     */
    public volatile MediaDaoImpl mediaDaoInstance;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1, which the open helper compares with the version
        // stored in the database file to choose between creating, opening and migrating.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns, types and NOT NULL flags here must stay in step with the expected
                // table built in onValidateSchema, or the check there reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `media_table` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url_image` TEXT NOT NULL, `local_path` TEXT NOT NULL, `remote_media_url` TEXT NOT NULL, `remote_download_url` TEXT NOT NULL, `publication_date` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table keeps one row, id 42, whose stored hash Room checks on open;
                // INSERT OR REPLACE overwrites that row instead of failing when it already exists.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to the RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d99cf8084089f2d8bac298bd7b63405')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only media_table is dropped here; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `media_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Saves the opened handle on the RoomDatabase before the tracker or any callback
                // sees it.
                MediaDatabase_Impl.this.mDatabase = db;
                MediaDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = MediaDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int index = 0;

                    // The size is read once, so callbacks added while the loop runs are not
                    // visited.
                    for (int count = callbacks.size(); index < count; ++index) {
                        MediaDatabase_Impl.this.mCallbacks.get(index).onOpen(db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears Room's FTS content sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each TableInfo.Column gives name, SQL type, NOT NULL flag, primary key position
                // (0 means not in the key), default value (none) and origin.
                HashMap columns = new HashMap(10);
                // id is the only column given 1 here, matching PRIMARY KEY(`id`) in createAllTables. Both
                // places must change together.
                columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("url_image", new TableInfo.Column("url_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("remote_media_url", new TableInfo.Column("remote_media_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("remote_download_url", new TableInfo.Column("remote_download_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("publication_date", new TableInfo.Column("publication_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean the expected table has no foreign keys and no indices.
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo expected = new TableInfo("media_table", columns, foreignKeys, indices);
                // Reads the columns, foreign keys and indices that the opened file actually has
                // for media_table.
                TableInfo existing = TableInfo.read(db, "media_table");
                if(!expected.equals(existing)) {
                    // A failed result stops the database from opening, and this message prints the
                    // expected and found table side by side.
                    return new RoomOpenHelper.ValidationResult(false, "media_table(com.nordetor.serdownloadmanager.data.room.Media).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
            }
        }, "2d99cf8084089f2d8bac298bd7b63405", "1d4cd326fef20f52fe9ce49e2bbda4f0");
        // The helper configuration cannot be built without a context, so a missing one fails here
        // before any database is opened.
        Context context = config.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configuration carries the database name and routes create, upgrade and open events
        // to openHelper.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // With no shadow or view tables, the tracker observes only media_table.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "media_table");
    }

    @Override
    public void clearAllTables() {
        // Calling this on the main thread fails the assertion before any work starts.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the delete back, leaving the table unchanged.
        super.beginTransaction();
        try {
            db.execSQL("DELETE FROM `media_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public MediaDao mediaDao() {
        // Fast path returns the built DAO without locking; the second null check inside
        // synchronized stops two threads that both saw null from creating two DAOs.
        if(this.mediaDaoInstance != null) {
            return this.mediaDaoInstance;
        } else {
            synchronized(this) {
                if(this.mediaDaoInstance == null) {
                    this.mediaDaoInstance = new MediaDaoImpl(this);
                }

                return this.mediaDaoInstance;
            }
        }
    }
}
