/*
 * Runs real downloads through the library's ServiceLocator against a local HTTP server that serves
 * a 5000-byte pattern under /podcast/. Each test gets a new locator over a new database, with
 * external storage mounted and free space on it. startDownload and deleteMedia are called on a
 * single background executor and awaited. When start returns, the download has therefore finished,
 * and its file, progress, stored row and the manager's downloadsFlow can be checked at once.
 */
package app.download4

import android.os.Environment
import app.download.model2.SerMedia
import app.download.model2.SerProgress.DownloadStatus
import app.media4.ServiceLocator
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/** Downloads through the download library's own service locator from a file server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SERDownloadManagerTest {
    /**
     * Byte i holds i truncated to a byte, so the values cycle 0 to 127, then -128 to -1; a
     * misplaced or missing chunk changes the comparison.
     */
    private val episode = ByteArray(5000) { it.toByte() }
    private lateinit var server: HttpServer
    private lateinit var locator: ServiceLocator
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Only paths under /podcast/ are served; each answer declares 5000 bytes and writes
            // the whole pattern.
            createContext("/podcast/") { exchange ->
                exchange.sendResponseHeaders(200, episode.size.toLong())
                exchange.responseBody.use { it.write(episode) }
            }
            start()
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        // Clearing the cached database instance makes the new locator open a fresh database for
        // this test.
        MediaDatabase.instance = null
        locator = ServiceLocator(app)
    }

    @After
    fun tearDown() {
        server.stop(0)
        io.shutdown()
    }

    private fun episode(id: String) = SerMedia(
        id, "Episodio $id", "", "", "", "http://127.0.0.1:${server.address.port}/podcast/$id.mp3?u=1", "", 60
    )

    /** startDownload runs on the caller's thread; Room refuses the main thread, so it runs on io. */
    private fun start(media: SerMedia) = io.submit { locator.repository.startDownload(media) }.get()

    /**
     * Reads the stored rows off the main thread, taking only the first emission of the flow.
     */
    private fun storedIds() = io.submit<List<String>> { runBlocking { locator.mediaRepository.callback.observeAllMedia().first().map { it.id } } }.get()

    @Test
    fun downloadsAnEpisodeStoresItAndDeletesIt() {
        val manager = locator.repository
        val media = episode("e1")

        start(media)

        // Progress 100 together with SUCCESS means the whole body was received.
        assertEquals(100, manager.getProgress(media).value.progress)
        assertEquals(DownloadStatus.SUCCESS, manager.getProgress(media).value.status)
        val file = File(media.localPath)
        assertEquals("e1.mp3", file.name)
        assertArrayEquals(episode, file.readBytes())
        assertEquals(listOf("e1"), storedIds())
        // downloadsFlow holds a SerMedia equal to the one started.
        assertEquals(listOf(media), manager.downloadsFlow.value)

        io.submit { manager.deleteMedia(media) }.get()

        assertFalse(file.exists())
        // The status is read from the media object itself, which the delete resets to IDLE.
        assertEquals(DownloadStatus.IDLE, media.progress.status)
        assertEquals(emptyList<String>(), storedIds())
        assertEquals(emptyList<SerMedia>(), manager.downloadsFlow.value)
    }

    @Test
    fun aDownloadThatMustBeConfirmedStopsBeforeItStartsUntilConfirmedOnce() {
        val manager = locator.repository
        val settings = locator.apiClient.dataSource
        settings.setConfirmDownload(true)
        start(episode("ask"))
        // Each episode("ask") call builds a new but equal SerMedia, so the progress is found by
        // equality, not by identity.
        assertEquals(DownloadStatus.FAIL_CONFIRM_DOWNLOAD, manager.getProgress(episode("ask")).value.status)
        // A confirmed start goes through once; the next one has to be confirmed again.
        manager.confirmed = true
        start(episode("ask"))
        assertEquals(DownloadStatus.SUCCESS, manager.getProgress(episode("ask")).value.status)
        assertFalse(manager.confirmed)
    }
}
