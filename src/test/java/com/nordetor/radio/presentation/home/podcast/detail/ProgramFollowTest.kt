package com.nordetor.radio.presentation.home.podcast.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.nordetor.radio.presentation.views.favourite.FavouriteView
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.scrollTo
import start.startBackend
import start.touch
import start.touchMenu
import start.waitForPlayer

/** J12: a program's follow button, on its detail opened from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ProgramFollowTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun aFollowThenAnUnfollowShowsSeguirAgain() {
        val backend = startBackend()
        try {
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            waitForPlayer(home)
            touchMenu(home, R.id.podcast_graph)
            val cover = (scrollTo(home.findViewById<RecyclerView>(R.id.rvRootPodcastComponents)!!, "La Tarde").parent as View)
                .findViewById<View>(R.id.cvPodcast)!!
            runLooper(10.0, home) { cover.width > 0 } // touched once its image has loaded
            touch(cover)
            fun follow() = home.findViewById<FavouriteView>(R.id.fvFollow)!!.binding.buttonFavourite
            touch(follow())
            runLooper(5.0, home) { follow().text.toString() == "Siguiendo" }
            assertEquals("Siguiendo", follow().text.toString())

            touch(follow())
            runLooper(5.0, home) { follow().text.toString() == "Seguir" }
            assertEquals("Seguir", follow().text.toString())
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
