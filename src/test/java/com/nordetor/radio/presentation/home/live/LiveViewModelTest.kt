package com.nordetor.radio.presentation.home.live

import android.media.session.MediaController
import android.media.session.PlaybackState
import app.remote.AppPreferences
import app.media2.PlayerController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls
import start.handOn
import start.launch
import start.rememberSession
import start.startBackend

/** J09: once the consent notice is answered at start, the live tab plays the stored station by itself. */
@RunWith(RobolectricTestRunner::class)
class LiveViewModelTest {

    @Test
    fun onceTheConsentNoticeIsAnsweredTheLiveTabAutoplaysAtStart() {
        val backend = startBackend()
        try {
            rememberSession()
            // As at a process start: no station chosen in this run, nothing played yet.
            AppPreferences.stationPosition = null
            LiveViewModel.playbackStarted = false
            // The user agrees at the consent notice; the splash then hands on to home.
            handOn(launch())

            // The autoplay preference is on by default: the stored station goes to the player's session without a tap.
            val controls = (GlobalContext.get().get<PlayerController>().mediaController!!.mediaController as MediaController).transportControls
            assertEquals(PlaybackState.ACTION_PLAY_FROM_SEARCH, Shadow.extract<ShadowTransportControls>(controls).lastPerformedAction)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
