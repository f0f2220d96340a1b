package app.settings

import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import app.sbm.MediaPlayer2
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.widget.m_2
import app.media2.PlayerController
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import kotlin.jvm.internal.i_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.google.gson.Gson
import app.feed.model.PodcastEntity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.texts
import start.touch
import start.touchMenu
import start.scrollTo
import com.nordetor.radio.presentation.views.favourite.FavouriteView
import start.waitForPlayer
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.views.players.video.VideoPlayerActivity
import org.junit.Assert.assertTrue

/** A cold start's splash starts the constants observer: the seeded settings/constants reach the shared settings. */
@RunWith(RobolectricTestRunner::class)
class ConfigUpdateListenerTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun aColdStartOfARememberedSessionPublishesTheConstantsSoAProgramsEpisodesListAndPlayAndItsVideosAnswerAndWhatTheUserFollowsStays() {
        val backend = startBackend()
        try {
            // As at a process start: no constants published yet.
            i_2.o = 0
            m_2.u = null
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            assertEquals("token-de-ejemplo", m_2.u)

            waitForPlayer(home)
            touchMenu(home, R.id.podcast_graph)
            val host = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
            fun shown(text: String): View? = host.primaryNavigationFragment?.view?.let { find(it, text) }
            runLooper(10.0, home) { shown("La Mañana") != null }
            touch((shown("La Mañana")!!.parent as View).findViewById(R.id.cvPodcast)!!)
            runLooper(10.0, home) { shown("Episodio del lunes") != null }
            // The user follows the program and keeps the episode among the favourites.
            touch(shown("Seguir")!!)
            touch((shown("Episodio del lunes")!!.parent as View).findViewById(R.id.ivFavDetailPodcastItem)!!)
            // A touched episode goes to the playback service, which plays it after its ad.
            val player = GlobalContext.get().get<PlayerController>()
            fun playing() = player.mediaController?.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING }?.extras
            touch(shown("Episodio del lunes")!!)
            runLooper(10.0, home) { playing()?.getString("type") == "tod" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaPlayer2.DEFAULT_DURATION_MS.toLong()))
            assertEquals("podcast", playing()?.getString("type"))
            assertEquals("manana-lunes", Gson().fromJson(playing()!!.getString("data"), PodcastEntity::class.java).id)

            // The program's video row: its menu offers the video's options, and a touch on its title opens the player.
            val detail = host.primaryNavigationFragment!!
            detail.requireView().findViewById<RecyclerView>(R.id.rvRootPodcastDetail)!!.scrollToPosition(2)
            runLooper(5.0, home) { shown("Concierto acústico")?.isShown == true }
            touch((shown("Concierto acústico")!!.parent as View).findViewById(R.id.ivMenuVideoDetailPodcastItem)!!)
            val sheet = detail.childFragmentManager.fragments.filterIsInstance<ContextualPlaylistDialog>().single()
            assertTrue(texts(sheet.requireView()).contains("Compartir"))
            sheet.dismiss()
            touch(shown("Concierto acústico")!!)
            assertTrue(handOn(home) is VideoPlayerActivity)

            // A new start from the launcher: its home reads them back from the database; my podcasts lists both, the program
            // shows that it is followed, La Tarde (its own idNordetor) does not.
            val again = handOn(launch()) as HomeActivity
            // The episode stays paused (Directo starts nothing on this start): the new home's mini player shows it with its play.
            waitForPlayer(again)
            assertEquals("Episodio del lunes", again.findViewById<android.widget.TextView>(R.id.minPlayerText1Tv)!!.text.toString())
            assertTrue(again.findViewById<View>(R.id.minPlayerPlayIv)!!.isShown)
            touchMenu(again, R.id.profile_graph)
            runLooper(1.0, again)
            touch(find(again.window.decorView, "Mis podcasts")!!)
            runLooper(10.0, again) { find(again.window.decorView, "Episodio del lunes")?.isShown == true }
            assertTrue(find(again.window.decorView, "La Mañana")!!.isShown)
            touchMenu(again, R.id.podcast_graph)
            fun follow(program: String): String {
                val tab = again.findViewById<RecyclerView>(R.id.rvRootPodcastComponents)!!
                touch((scrollTo(tab, program).parent as View).findViewById(R.id.cvPodcast)!!)
                runLooper(10.0, again) { again.findViewById<View>(R.id.fvFollow)?.isShown == true }
                return again.findViewById<FavouriteView>(R.id.fvFollow)!!.binding.buttonFavourite.text.toString()
            }
            assertEquals("Siguiendo", follow("La Mañana"))
            again.onBackPressed()
            runLooper(1.0, again)
            assertEquals("Seguir", follow("La Tarde"))
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
