package app.media4

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.z_2
import app.auth.AuthTokenUseCase
import app.download4.MediaDownloadManager
import app.download5.ConnectivityMonitor
import app.download5.ContentLengthFetcher
import app.download5.FileCache
import app.listener.CallbackHolder
import app.listener.MediaRoomLocalSource
import app.locallookup.LocalMediaLookup
import app.playback.MediaRemoteSource
import playback.PlaybackControlHolder
import app.remote.MediaApi
import app.remotelookup.RemoteMediaLookup
import app.remotestatus.RemoteMediaStatus
import app.remotesync.RemoteMediaSync
import app.session.SessionManager
import app.sessionhelper.SessionHelper
import com.google.android.gms.internal.ads.tg0
import com.google.android.gms.internal.firebase_auth_api.p3_2
import com.nordetor.serdownloadmanager.data.room.MediaDatabase

/**
 * The locator holds the context it was given for as long as it lives.
 */
@SuppressLint("StaticFieldLeak")
class ServiceLocator(val context : Context) {

    val queueStore by lazy { ConnectivityMonitor(context) }
    val fileStore by lazy { FileCache(context) }
    val trackStore by lazy { ContentLengthFetcher(context) }
    /**
     * The database is declared below, but lazy initialisation means only access order matters, not
     * declaration order.
     */
    val mediaRepository by lazy { CallbackHolder(MediaRoomLocalSource(database)) }
    /**
     * The shared MediaDatabase.instance is used when set, so several locators share one database.
     */
    val database by lazy {
        // Reuses the shared database instance, building it on first use.
        MediaDatabase.instance ?: synchronized(MediaDatabase) {
            t1.i_2.a_2(context.applicationContext, MediaDatabase::class.java, "media_database").b()
                .also { MediaDatabase.instance = it }
        }
    }

    val downloader by lazy {
        MediaApi(context)

    }


    val apiClient by lazy {
        PlaybackControlHolder(
            MediaRemoteSource(downloader)
        )
    }

    /**
     * The first access builds the whole graph: every store and both sources get created here if
     * they were not created before.
     */
    val repository by lazy {
        MediaDownloadManager(
            fileStore,
            trackStore,
            queueStore,
            tg0(mediaRepository),
            LocalMediaLookup(mediaRepository),
            SessionManager(mediaRepository),
            AuthTokenUseCase(mediaRepository),
            RemoteMediaLookup(apiClient),
            p3_2(apiClient),
            RemoteMediaSync(apiClient),
            SessionHelper(apiClient),
            RemoteMediaStatus(apiClient),
            z_2(apiClient)
        )
    }

}
