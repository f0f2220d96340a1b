/*
 * Drives DownloadProgressViewManager as a user would. A DownloadProgressView and a downloaded icon
 * are bound to a SerMedia whose URL points at a local HTTP server, the view is clicked, and the
 * test waits for the dialog that the download settings open. Downloads and the main looper move on
 * different threads, so every check goes through waitFor, which idles the main looper and polls.
 * Settings are changed through the shared DownloadDependencies.downloadManager before each click,
 * and each dialog is found by its fragment tag in the activity's fragment manager.
 */
package app.download.progress

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.download.OnlyWifiDownloadDialog
import app.download.model2.SerMedia
import app.download.model2.SerProgress.DownloadStatus
import app.download4.DownloadDependencies
import app.downloadsize.DownloadSizeDialog
import com.nordetor.serdownloadmanager.presentation.view.DownloadProgressView
import com.prisaradio.replicapp.loscuarenta.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import start.texts

/** The download button of an episode row with the dialogs the Application wires to it. */
@RunWith(RobolectricTestRunner::class)
class DownloadProgressViewManagerTest {
    private lateinit var server: HttpServer
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, read back later from server.address.port; the
        // second 0 keeps the default request backlog.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every path gets the same answer: status 200, a declared length of 3000 and 3000 zero
            // bytes, so each download yields a 3000-byte file.
            createContext("/") { exchange ->
                val body = ByteArray(3000)
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        // Marks external storage as mounted and gives the app's external files directory 50,000
        // free and available blocks out of 100,000, so the free-space check passes until a test
        // changes these numbers.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        // The activity is taken to resumed, so dialogs can be shown on its fragment manager.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .create().also { it.get().setTheme(R.style.AppTheme) }.start().resume().get()
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Polls up to 200 times, idling the main looper before each check and sleeping 50 ms after a
     * miss. After about 10 seconds it gives up with an AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Null when no fragment carries the tag, which is how a dismissed dialog is detected.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun wifiOnlyAndSizeLimitAskBeforeDownloading() {
        val media = SerMedia("e7", "Episodio 7", "", "", "", "http://127.0.0.1:${server.address.port}/e7.mp3", "", 60)
        val progressView = DownloadProgressView(activity)
        val downloadedIcon = AppCompatImageView(activity)
        val manager = DownloadDependencies.downloadManager
        val settings = manager.settings.dataSource
        DownloadProgressViewManager(progressView, downloadedIcon).bind(media)
        // The size on the view is filled in after bind returns, not by bind itself; the test waits
        // for it before clicking.
        waitFor("the size") { progressView.binding.size.text.toString().isNotEmpty() }

        // Wi-Fi only without Wi-Fi: the dialog's accept turns the setting off and downloads.
        settings.setDownloadOnWifi(true)
        progressView.performClick()
        waitFor("the Wi-Fi dialog") { dialog("download_confirm_dialog_tag") is OnlyWifiDownloadDialog }
        assertTrue(texts(dialog("download_confirm_dialog_tag")!!.requireView()).containsAll(listOf("No estás conectado a una red wifi", "Aceptar", "Cancelar")))
        // Accepting is expected to dismiss the dialog, clear the Wi-Fi-only setting and start the
        // download; the next three checks confirm these.
        dialog("download_confirm_dialog_tag")!!.requireView().findViewById<Button>(R.id.btnAccept)!!.performClick()
        waitFor("the downloaded icon") { downloadedIcon.visibility == View.VISIBLE }
        assertEquals(null, dialog("download_confirm_dialog_tag"))
        assertEquals(false, settings.isDownloadOnWifi())

        // Over the size limit: the size dialog's choice is saved and the download starts again.
        val second = SerMedia("e8", "Episodio 8", "", "", "", "http://127.0.0.1:${server.address.port}/e8.mp3", "", 60)
        val secondView = DownloadProgressView(activity)
        DownloadProgressViewManager(secondView, AppCompatImageView(activity)).bind(second)
        // e7's 3000 bytes are already stored and e8 would add 3000 more, 6000 in all, which is
        // above this limit of 4000.
        settings.setMaxSize(4000)
        secondView.performClick()
        waitFor("the size dialog") { dialog("download_max_size_dialog_tag") is DownloadSizeDialog }
        val sizeDialog = dialog("download_max_size_dialog_tag") as DownloadSizeDialog
        // Nothing is written before the user answers the size dialog.
        assertFalse(File(activity.getExternalFilesDir(null), "e8.mp3").exists())
        // The dialog opens with the current limit selected.
        assertEquals(4000L, sizeDialog.selectedSize)
        assertTrue(texts(sizeDialog.requireView()).containsAll(listOf("Espacio de descargas", "Aceptar", "Cancelar")))
        // Sets the choice on the dialog directly instead of tapping a row, then accepts it.
        sizeDialog.selectedSize = 256000000L
        sizeDialog.requireView().findViewById<Button>(R.id.accept)!!.performClick()
        waitFor("the second download") { manager.getProgress(second).value.status == DownloadStatus.SUCCESS }
        assertEquals(256000000L, settings.getMaxSize())
        // Both episodes are listed, in the order they were downloaded.
        waitFor("both downloads listed") { manager.downloadsFlow.value.map { it.id } == listOf("e7", "e8") }
    }

    /** Asking before each download, and an episode larger than the free space, open their dialogs from the button. */
    @Test
    fun theConfirmAndNoSpaceDialogsReadTheirTextAndButtons() {
        val settings = DownloadDependencies.downloadManager.settings.dataSource
        // Each tap makes a new view and manager for the given episode id and clicks it once bind
        // has returned.
        fun tap(id: String) = DownloadProgressView(activity).also {
            DownloadProgressViewManager(it, AppCompatImageView(activity))
                .bind(SerMedia(id, "Episodio", "", "", "", "http://127.0.0.1:${server.address.port}/$id.mp3", "", 60))
        }.performClick()

        settings.setConfirmDownload(true)
        tap("e9")
        // Waits for the dialog's view, not just the fragment, since its texts are read right
        // after.
        waitFor("the confirm dialog") { dialog("download_confirm_dialog_tag")?.view != null }
        assertTrue(texts(dialog("download_confirm_dialog_tag")!!.requireView()).containsAll(listOf("¿Quieres descargar este audio?", "Descargar", "Cancelar")))

        // With confirmation off, the next tap reaches the free-space check; zero free and
        // available blocks then leave no room for any download.
        settings.setConfirmDownload(false)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100_000, 0, 0)
        tap("e10")
        waitFor("the memory dialog") { dialog("download_memory_dialog_tag")?.view != null }
        assertTrue(texts(dialog("download_memory_dialog_tag")!!.requireView())
            .containsAll(listOf("No hay espacio suficiente en el dispositivo para esta descarga", "Aceptar")))
    }
}
