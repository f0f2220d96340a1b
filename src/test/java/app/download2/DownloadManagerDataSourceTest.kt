/*
 * Checks that stopping DownloadManagerDataSource, used here through its PlaybackTimer type,
 * removes every download. Two episodes are fetched from a local HTTP server through a
 * ServiceLocator, then stop() runs, and the test checks the files, their progress, the in-memory
 * list and the database rows. A private Koin container exposes the locator's repository as
 * SERDownloadManager. All download and database work runs on one background executor, and the test
 * blocks on each submitted task with get().
 */
package app.download2

import android.os.Environment
import app.download.model2.SerMedia
import app.download.model2.SerProgress.DownloadStatus
import app.download4.SERDownloadManager
import app.media4.ServiceLocator
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/** Deleting every download, as logout and unsubscription do. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerDataSourceTest {
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Each request gets a declared length of 10 and ten zero bytes; the server is built with the
     * test instance and stopped in tearDown.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { it.sendResponseHeaders(200, 10); it.responseBody.use { body -> body.write(ByteArray(10)) } }
        start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        io.shutdown()
    }

    @Test
    fun stopDeletesEveryDownloadedFileAndRow() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 500, 500)
        // Dropping the cached database instance makes ServiceLocator build a new one instead of
        // reusing one left by an earlier test.
        MediaDatabase.instance = null
        val locator = ServiceLocator(app)
        stopKoin() // the Application's container; this test builds its own
        // Registers the locator's repository as the SERDownloadManager, so code that asks Koin for
        // it receives the manager that holds the two downloads.
        startKoin { modules(module { single<SERDownloadManager> { locator.repository } }) }
        val manager = locator.repository
        val media = listOf("a", "b").map {
            SerMedia(it, it, "", "", "", "http://127.0.0.1:${server.address.port}/$it.mp3", "", 1)
        }
        // get() blocks until both downloads have run on the executor thread, off the main thread.
        io.submit { media.forEach(manager::startDownload) }.get()
        val timer: PlaybackTimer = DownloadManagerDataSource()

        io.submit { timer.stop() }.get()

        media.forEach {
            assertFalse(File(it.localPath).exists())
            assertEquals(DownloadStatus.IDLE, it.progress.status)
        }
        assertEquals(emptyList<SerMedia>(), manager.downloadsFlow.value)
        // Reads the first emission of the stored-media flow on the executor thread and counts its
        // rows.
        assertEquals(0, io.submit<Int> { runBlocking { locator.mediaRepository.callback.observeAllMedia().first().size } }.get())
    }
}
