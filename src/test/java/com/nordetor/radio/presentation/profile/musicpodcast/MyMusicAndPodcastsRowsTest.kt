package com.nordetor.radio.presentation.profile.musicpodcast

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touch
import start.touchMenu
import start.waitForPlayer

/** J26: the profile's "my music" and "my podcasts" lists, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MyMusicAndPodcastsRowsTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun eachRowIsAsWideAsItsListWithItsTitleOnOneLine() {
        val backend = startBackend()
        try {
            rememberSession()
            // Luis, whose profile holds a saved song, a followed program and a saved episode.
            GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().putString("userId", "100002").commit()
            val home = handOn(launch()) as HomeActivity
            waitForPlayer(home)
            touchMenu(home, R.id.profile_graph)
            fun rows(list: View, vararg titles: String) {
                runLooper(10.0, home) { titles.all { find(list, it) != null } }
                for (title in titles.map { find(list, it) as TextView }) {
                    var row: View = title
                    while (row.parent !== list) row = row.parent as View
                    assertEquals(title.text.toString(), listOf(list.width, 1, true), listOf(row.width, title.lineCount, title.width > 0))
                }
            }
            rows(home.findViewById(R.id.evMyMusicList)!!, "Canción del verano")
            touch(find(home.findViewById(R.id.tlMusicPodcast)!!, "Mis podcasts")!!)
            rows(home.findViewById(R.id.evMyPodcastList)!!, "La Mañana", "Episodio del lunes")
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
