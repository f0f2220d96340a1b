/*
 * A process-wide holder that builds shared dependencies lazily and caches them: a repository
 * needing appContext, an HTTP sender, a tracking state built on that repository, and two emitters
 * that wrap an uploader and a reader. Each lazy resolves the lazies it reads on first access, so
 * both emitters share the same sender, store and repository instances.
 */
package app.di

import android.annotation.SuppressLint
import android.content.Context
import com.galrerel.compass.core.ping.IngestPingEmitter
import app.repository.ContentReader
import app.repository.ContentUploader
import emitter.ContentReaderEmitter
import kotlinx.coroutines.Dispatchers
import analytics3.PingSender
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import storage.CompassRepository
import app.consent.TrackingState

@SuppressLint("StaticFieldLeak")
object ServiceLocator {
    /**
     * Must be assigned before config is first read, even indirectly through pingStore or an
     * emitter, or checkNotNull throws IllegalStateException.
     */
    var appContext: Context? = null

    fun getConfig(): CompassRepository = config.value

    internal val ingestPingEmitter: Lazy<IngestPingEmitter> = lazy {
        val sender = httpClient.value
        val store = pingStore.value
        IngestPingEmitter(
              ContentUploader(
                  store,
                  sender,
                  getConfig()
              )
          )
    }

    val apiService: Lazy<ContentReaderEmitter> = lazy {
        val sender = httpClient.value
        val store = pingStore.value
          ContentReaderEmitter(
              ContentReader(
                  store,
                  sender,
                  getConfig()
              )
          )
    }

    val config: Lazy<CompassRepository> = lazy {
        CompassRepository(checkNotNull(appContext), Dispatchers.IO)
    }

    val httpClient: Lazy<PingSender> = lazy {
        val logging = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Only HTTP/1.1 is offered; UserAgentInterceptor runs as a network interceptor, while
        // logging is an application interceptor.
        val client = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .addNetworkInterceptor(UserAgentInterceptor())
            .addInterceptor(logging)
            .build()
        PingSender(client)
    }

    val pingStore: Lazy<TrackingState> = lazy {
        TrackingState(getConfig())
    }
}
