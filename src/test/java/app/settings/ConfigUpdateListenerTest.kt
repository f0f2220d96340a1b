package app.settings

import android.media.session.MediaController
import android.media.session.PlaybackState
import android.view.View
import androidx.appcompat.widget.m_2
import app.items.AudioListItem
import app.media2.MediaItem
import app.media2.PlayerController
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import kotlin.jvm.internal.i_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.texts
import start.touch
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.views.players.video.VideoPlayerActivity
import org.junit.Assert.assertTrue

/** A cold start's splash starts the constants observer: the seeded settings/constants reach the shared settings. */
@RunWith(RobolectricTestRunner::class)
class ConfigUpdateListenerTest {

    @Test
    fun aColdStartOfARememberedSessionPublishesTheConstantsSoAProgramsEpisodesListAndPlayAndItsVideosAnswer() {
        val backend = startBackend()
        try {
            // As at a process start: no constants published yet.
            i_2.o = 0
            m_2.u = null
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            assertEquals("token-de-ejemplo", m_2.u)

            home.binding.menuView.selectedItemId = R.id.podcast_graph
            val host = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
            fun shown(text: String): View? = host.primaryNavigationFragment?.view?.let { find(it, text) }
            runLooper(10.0, home) { shown("La Mañana") != null }
            (shown("La Mañana")!!.parent as View).findViewById<View>(R.id.cvPodcast)!!.performClick()
            runLooper(10.0, home) { shown("Episodio del lunes") != null }
            // Tapped while the service is away (as before it connects), the episode waits with the program's episodes as
            // its queue, and goes to the service once it is back.
            val player = GlobalContext.get().get<PlayerController>()
            val session = player.mediaController
            player.mediaController = null
            touch(shown("Episodio del lunes")!!)
            val entry = player.pendingEntry as MediaItem.Podcast
            assertEquals(listOf("manana-lunes", "manana-martes", "manana-miercoles"), entry.podcasts.map { it.id })
            player.mediaController = session
            runLooper(1.0, home)

            assertEquals("Episodio del lunes", (player.currentItem as AudioListItem.ItemsPodcastDetailViewEntity).titleItem)
            val controls = (player.mediaController!!.mediaController as MediaController).transportControls
            assertEquals(PlaybackState.ACTION_PLAY_FROM_SEARCH, Shadow.extract<ShadowTransportControls>(controls).lastPerformedAction)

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
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
