package com.nordetor.radio

import app.download4.DownloadDependencies
import app.download4.SERDownloadManager
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.widget.ImageView
import app.errordialog.ErrorDialogFragment
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.views.offlineMode.OfflineModeActivity
import com.nordetor.radio.presentation.views.offlineMode.OfflineModeFragment
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import start.handOn
import start.launch
import start.rememberSession
import start.startBackend

/** J01: the manifest's Application, as Robolectric creates it, starts the container; J02: the
 *  launcher replays a remembered session, or offline offers the offline mode. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun onCreateStartsTheContainerWithWhatTheLauncherAndTheDownloadsNeed() {
        val koin = GlobalContext.get()
        // The launcher's view model resolves from the app modules.
        assertNotNull(koin.get<FakeSplashViewModel>())
        // The download manager and its dialogs are handed to the download screens from the container.
        assertSame(koin.get<SERDownloadManager>(), DownloadDependencies.downloadManager)
        assertNotNull(DownloadDependencies.downloadDialogProvider.saveErrorFactory)
    }

    @Test
    fun aLaunchWithARememberedSessionReplaysTheLoginAndReachesHome() {
        val backend = startBackend()
        try {
            rememberSession()
            assertTrue(handOn(launch()) is HomeActivity)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun offlineWithARememberedSessionTheErrorSheetsCloseIconOpensOfflineMode() {
        rememberSession()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = launch()
        val sheet = splash.supportFragmentManager.findFragmentByTag("error") as ErrorDialogFragment
        assertTrue(sheet.title.startsWith("No tienes conexión"))
        val close = sheet.requireView().findViewById<ImageView>(R.id.ivClose)!!
        assertTrue(close.drawable.intrinsicWidth > 0)

        close.performClick()
        val offline = handOn(splash)
        assertTrue(offline is OfflineModeActivity)
        // The nav host shows the offline screen once.
        val host = (offline as OfflineModeActivity).supportFragmentManager.findFragmentById(R.id.fcv_offline)!!
        assertEquals(1, host.childFragmentManager.fragments.count { it is OfflineModeFragment })
        assertEquals(0, offline.supportFragmentManager.fragments.count { it is OfflineModeFragment })
    }
}
