package app.media

import android.content.SharedPreferences
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.media2.PlayerController
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.fromPlayingHome
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.scrollTo
import start.startBackend
import start.touch
import start.touchMenu
import start.waitForPlayer

/** J18: the mini player's play and pause controls, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MinPlayerControlsTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun pauseDrawsAPictureWhileTheStationPlaysAndPlayWhileItIsPaused() = fromPlayingHome { home ->
        fun drawn(id: Int) = home.findViewById<ImageView>(id)!!.let { it.isShown && it.width > 0 && (it.drawable?.intrinsicWidth ?: 0) > 0 }
        runLooper(5.0, home) { drawn(R.id.minPlayerPauseIv) }
        assertTrue(drawn(R.id.minPlayerPauseIv))

        touch(home.findViewById(R.id.minPlayerPauseIv)!!)
        runLooper(5.0, home) { drawn(R.id.minPlayerPlayIv) }
        assertTrue(drawn(R.id.minPlayerPlayIv))
    }

    /** A home that opens while the station plays (a login from the profile hub after "Más tarde", then back and a new
     *  start from the launcher) shows the station in its mini player with its pause, which pauses it. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun aHomeThatOpensWhileTheStationPlaysShowsItWithItsPauseWhichPausesIt() {
        val backend = startBackend()
        try {
            fun showsTheStation(home: HomeActivity) {
                waitForPlayer(home)
                assertEquals("Radio Demo", home.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString())
                assertTrue(home.findViewById<View>(R.id.minPlayerPauseIv)!!.isShown)
            }
            // Country and station chosen, nobody signed in: "Más tarde" on the login leads home, where the station plays.
            rememberSession()
            GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
                .putString("country", """{"id":"1","name":"España","portal":"portal","register":true}""").remove("userId").remove("remember").remove("isLogged").commit()
            val later = handOn(launch()) as LoginActivity
            touch(later.findViewById(R.id.tvLater)!!)
            val first = handOn(later) as HomeActivity
            waitForPlayer(first)
            // The profile hub's "Iniciar sesión" and a login with "remember me": a new home.
            touchMenu(first, R.id.profile_graph)
            runLooper(1.0, first)
            touch(scrollTo(first.findViewById(R.id.rvPreferencesList)!!, "Iniciar sesión"))
            val login = handOn(first) as LoginActivity
            touch(login.findViewById(R.id.btLogin)!!)
            val screen = login.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
            fun field(id: Int) = screen.findViewById<View>(id)!!.findViewById<TextView>(R.id.etText)!!
            field(R.id.etcMail).text = "ana@correo.example"
            field(R.id.etcPassword).text = "clave1234"
            touch(screen.findViewById(R.id.cbRemember)!!)
            touch(screen.findViewById(R.id.btLogin)!!)
            runLooper(10.0, login) { login.isFinishing }
            val loggedIn = handOn(login) as HomeActivity
            showsTheStation(loggedIn)

            // Back out of home, and a new start from the launcher: its pause pauses the station.
            loggedIn.onBackPressed()
            assertTrue(loggedIn.isFinishing)
            val second = handOn(launch()) as HomeActivity
            showsTheStation(second)
            touch(second.findViewById(R.id.minPlayerPauseIv)!!)
            val player = GlobalContext.get().get<PlayerController>()
            runLooper(5.0, second) { second.findViewById<View>(R.id.minPlayerPlayIv)!!.isShown }
            assertTrue(second.findViewById<View>(R.id.minPlayerPlayIv)!!.isShown)
            assertNotEquals(PlaybackStateCompat.STATE_PLAYING, player.mediaController!!.playbackState!!.state)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
