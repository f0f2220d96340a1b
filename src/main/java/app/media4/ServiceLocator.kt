/*
 * Builds a download manager and its dependencies lazily from one Context, so each is created on
 * first access and then reused by this locator. Reading repository pulls in the file, track and
 * queue stores, the media repository and the settings repository. The media repository pulls in
 * the database, and the settings repository pulls in the settings data source.
 */
package app.media4

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Room
import app.download4.SERDownloadManager
import app.download5.ConnectivityMonitor
import app.download5.ContentLengthFetcher
import app.download5.FileCache
import app.listener.CallbackHolder
import app.listener.MediaRoomDataSource
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import settings.DownloadSettingsDataSource
import settings.DownloadSettingsRepository

/**
 * Holds the given Context for the life of the locator; only the database is built from its
 * application context.
 */
@SuppressLint("StaticFieldLeak")
class ServiceLocator(val context : Context) {

    val queueStore by lazy { ConnectivityMonitor(context) }
    val fileStore by lazy { FileCache(context) }
    val trackStore by lazy { ContentLengthFetcher(context) }
    val mediaRepository by lazy { CallbackHolder(MediaRoomDataSource(database)) }
    val database by lazy {
        // Reuses the shared database instance, building it on first use.
        MediaDatabase.instance ?: synchronized(MediaDatabase) {
            // Checked again inside the lock so that two threads passing the first check build only
            // one database, which is then kept in MediaDatabase.instance for later locators.
            MediaDatabase.instance ?: Room.databaseBuilder(context.applicationContext, MediaDatabase::class.java, "media_database").build()
                .also { MediaDatabase.instance = it }
        }
    }

    val downloader by lazy {
        DownloadSettingsDataSource(context)

    }


    val apiClient by lazy {
        DownloadSettingsRepository(downloader)
    }

    val repository by lazy {
        // Reading this builds all five arguments, and through mediaRepository the database as
        // well.
        SERDownloadManager(
            fileStore,
            trackStore,
            queueStore,
            mediaRepository,
            apiClient
        )
    }

}
