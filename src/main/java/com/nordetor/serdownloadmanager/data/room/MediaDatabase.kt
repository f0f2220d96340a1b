package com.nordetor.serdownloadmanager.data.room

import androidx.room.RoomDatabase
import app.download.data.MediaDao

/**
 * The download library's Room database of downloaded media (media_table). Room builds
 * MediaDatabase_Impl for it; instance holds the one shared database.
 */
abstract class MediaDatabase : RoomDatabase() {
    abstract fun mediaDao(): MediaDao

    companion object {
        @Volatile
        var instance: MediaDatabase? = null
    }
}
