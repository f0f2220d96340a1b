package com.nordetor.radio.presentation.home.podcast

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touchMenu
import start.waitForPlayer

/** J11: the podcast tab's header, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class PodcastTabHeaderTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun theHeadersTextsReadAgainstItsBackground() {
        val backend = startBackend()
        try {
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            waitForPlayer(home)
            touchMenu(home, R.id.podcast_graph)
            val list = home.findViewById<RecyclerView>(R.id.rvRootPodcastComponents)!!
            runLooper(10.0, home) { find(list, "Especial verano") != null }
            // The row's background, behind the tab's name and the highlighted program's title and subtitle.
            val background = (list.findViewById<View>(R.id.clPrincipalPodcast)!!.background as GradientDrawable).color!!.defaultColor
            for (id in listOf(R.id.tvTitlePodcast, R.id.tvHeaderTitlePodcast, R.id.tvHeaderSubtitlePodcast)) {
                val text = list.findViewById<TextView>(id)!!
                val (light, dark) = listOf(Color.luminance(text.currentTextColor), Color.luminance(background)).sorted().reversed()
                // WCAG's contrast ratio for body text: at least 4.5 to 1.
                assertTrue(text.text.toString(), (light + 0.05) / (dark + 0.05) >= 4.5)
            }
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
