package com.nordetor.radio

import app.download4.DownloadDependencies
import app.download4.SERDownloadManager
import app.media2.PlayerController
import com.amazon.device.ads.AdRegistration
import com.comscore.Analytics
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import io.didomi.sdk.Didomi
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J01: the manifest's Application, as Robolectric creates it, starts the container and the SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun onCreateStartsTheContainerWithWhatTheLauncherNeedsAndTheSdks() {
        val koin = GlobalContext.get()
        // The launcher's view model resolves from the app modules; the player client is one for the process.
        assertNotNull(koin.get<FakeSplashViewModel>())
        assertSame(koin.get<PlayerController>(), koin.get<PlayerController>())
        // The download manager and its dialogs are handed to the download screens from the container.
        assertSame(koin.get<SERDownloadManager>(), DownloadDependencies.downloadManager)
        assertNotNull(DownloadDependencies.downloadDialogProvider.saveErrorFactory)
        assertTrue(Analytics.started)
        assertTrue(Didomi.getInstance().isReady)
        assertTrue(AdRegistration.isInitialized())
    }
}
