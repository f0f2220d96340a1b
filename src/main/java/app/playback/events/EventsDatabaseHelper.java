/*
 * Defines the SQLite schema that stores play activity events, one row per event in a single
 * pafevents table with ids, positions, flags and blob payload columns. onCreate runs the shared
 * CREATE statement on first open, and any version change discards every stored row before
 * rebuilding the table with that same statement.
 */
package app.playback.events;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.playback.AppContext;

// Creates the pafevents table; an upgrade drops and recreates it.
public final class EventsDatabaseHelper extends SQLiteOpenHelper {

    public EventsDatabaseHelper(AppContext appContext) {
        // Version 9 is the schema version; any other version on disk makes SQLiteOpenHelper call
        // onUpgrade, which here loses all queued rows. The null factory gives default cursors.
        super(appContext.context, "com.apple.android.music.events.db", null, 9);
    }

    /**
     * Shared by onCreate and onUpgrade so both build an identical table. Numeric columns are NOT
     * NULL and must be supplied on insert, while text ids, hashes and blobs may be null.
     */
    private String createTable =
        "CREATE TABLE IF NOT EXISTS pafevents (" +
        "_id INTEGER PRIMARY KEY, " +
        "containerType INTEGER NOT NULL, " +
        "containerAdamId INTEGER NOT NULL, " +
        "containerCloudAlbumId TEXT, " +
        "playlistCloudId INTEGER NOT NULL, " +
        "playlistGlobalId TEXT, " +
        "playlistVersionHash TEXT, " +
        "stationId TEXT, " +
        "stationHash TEXT, " +
        "itemType INTEGER NOT NULL, " +
        "itemMediaType INTEGER NOT NULL, " +
        "itemCloudId INTEGER NOT NULL, " +
        "itemPurchaseId INTEGER NOT NULL, " +
        "itemSubscriptionId INTEGER NOT NULL, " +
        "itemLyricsId TEXT, " +
        "itemDuration INTEGER NOT NULL, " +
        "itemStartPosition INTEGER NOT NULL, " +
        "itemEndPosition INTEGER NOT NULL, " +
        "eventType INTEGER NOT NULL, " +
        "eventEndReasonType INTEGER NOT NULL, " +
        "eventReasonHintType INTEGER NOT NULL, " +
        "offline INTEGER NOT NULL, " +
        "subscriptionEnabled INTEGER NOT NULL, " +
        "featureName TEXT, " +
        "storeFrontId TEXT, " +
        "persistentId INTEGER NOT NULL, " +
        "universalId BLOB, " +
        "timestamp INTEGER NOT NULL, " +
        "timeZoneOffset INTEGER NOT NULL, " +
        "privateEnabled INTEGER NOT NULL, " +
        "recommendationId TEXT, " +
        "timedMetadata BLOB, " +
        "trackInfo BLOB, " +
        "clientAppPackageName TEXT, " +
        "clientAppVersion TEXT " +
        ");";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first, because the IF NOT EXISTS create alone would leave the old
        // table layout in place.
        db.execSQL("DROP TABLE IF EXISTS " + "pafevents");
        db.execSQL(createTable);
    }
}
