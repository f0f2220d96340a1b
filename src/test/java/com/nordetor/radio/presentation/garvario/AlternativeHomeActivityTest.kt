/*
 * Turns on the settings/garvaRio flag in the Firebase database, starts the app through the shared
 * start helpers, and checks that the launch lands on AlternativeHomeActivity with its description.
 * A first tap on the play button sets the player to the ONDA99 stream and the view model to PLAY.
 * A second tap moves the view model to PAUSE.
 */
package com.nordetor.radio.presentation.garvario

import android.widget.TextView
import app.media2.PlayerController
import com.google.firebase.database.FirebaseDatabase
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import start.handOn
import start.launch
import start.rememberSession
import start.startBackend

/**
 * The alternative home (service kill switch), as a launch reaches it with the database's switch on: the remote
 * description and one stream to play and pause.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativeHomeActivityTest {

    @Test
    fun withTheKillSwitchOnTheHomeOpensTheAlternativeHomeWhichPlaysItsStreamThenPauses() {
        val backend = startBackend()
        val killSwitch = FirebaseDatabase.getInstance().reference.child("settings/garvaRio")
        // Set before the launch, which the test expects to find the switch on.
        killSwitch.setValue(true)
        try {
            rememberSession()
            val activity = handOn(launch())
            assertTrue(activity is AlternativeHomeActivity)
            activity as AlternativeHomeActivity
            assertEquals("Hay un problema en los servicios de la aplicación, disculpe por los inconvenientes",
                activity.findViewById<TextView>(R.id.descriptionTv)!!.text.toString())

            val play = activity.findViewById<android.view.View>(R.id.playIv)!!
            play.performClick()
            // Read from Koin's global container after the tap.
            val player = GlobalContext.get().get<PlayerController>()
            assertEquals("ONDA99", player.currentStreaming!!.name)
            // The stream must have exactly one signal, because single() fails otherwise.
            assertEquals("https://stream.example/onda99.mp3", player.currentStreaming!!.signals.single().url)
            assertEquals(PlayerTransition.PlayerState2.PLAY, activity.viewModel.playerState)

            // The same button toggles, so the second tap pauses.
            play.performClick()
            assertEquals(PlayerTransition.PlayerState2.PAUSE, activity.viewModel.playerState)
        } finally {
            killSwitch.setValue(false)
            backend.stop()
        }
    }
}
