package com.nordetor.radio.presentation.home.podcast.detail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.nordetor.radio.presentation.views.favourite.FavouriteView
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.find
import start.fromPlayingHome
import start.runLooper
import start.scrollTo
import start.touch
import start.touchMenu

/** J11, J12: the podcast tab's header, and a program's follow button on its detail, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ProgramFollowTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun theTabsHeaderReadsAndAProgramsFollowThenUnfollowShowsSeguirAgain() = fromPlayingHome { home ->
        touchMenu(home, R.id.podcast_graph)
        val list = home.findViewById<RecyclerView>(R.id.rvRootPodcastComponents)!!
        runLooper(10.0, home) { find(list, "Especial verano") != null }
        // The header row's background, behind the tab's name and the highlighted program's title and subtitle.
        val background = (list.findViewById<View>(R.id.clPrincipalPodcast)!!.background as GradientDrawable).color!!.defaultColor
        for (id in listOf(R.id.tvTitlePodcast, R.id.tvHeaderTitlePodcast, R.id.tvHeaderSubtitlePodcast)) {
            val text = list.findViewById<TextView>(id)!!
            val (light, dark) = listOf(Color.luminance(text.currentTextColor), Color.luminance(background)).sorted().reversed()
            // WCAG's contrast ratio for body text: at least 4.5 to 1.
            assertTrue(text.text.toString(), (light + 0.05) / (dark + 0.05) >= 4.5)
        }

        val cover = (scrollTo(list, "La Tarde").parent as View)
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
    }
}
