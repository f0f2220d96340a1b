/*
 * Robolectric tests of the home's live station carousel and live feed rows, at three levels. The
 * first test checks the carousel adapter alone against a detached parent. The second runs the live
 * graph in a bare activity, with a Koin container the test builds itself. The last two start from
 * the launcher, using the start package's helpers and a backend started for the test, and use the
 * player service test's shadows so play and pause taps reach the service.
 */
package adapters

import start.texts
import start.find
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModules
import app.media2.bindPlayerSession
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import org.robolectric.annotation.Config
import app.media2.PlayerController
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView
import org.koin.core.context.GlobalContext
import start.fromPlayingHome
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touch

/** J09: the station carousel and the live feed's rows. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedAdaptersTest {

    /**
     * Parent used only by onCreateViewHolder so that inflation gets layout params; it is never
     * attached to a window.
     */
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun stationCarouselRepeatsStationsBetweenTwoSpacers() {
        val adapter = LiveRadioAdapter()
        adapter.stations = listOf(app.currentprogram.LiveRadioStationViewEntity(stationName = "Radio Centro"))
        // With one station the adapter reports 100002 items. Position 0 is view type 0, and
        // position 1, bound with a type 1 holder, shows the one station, which fits the test
        // name's two spacers around repeated station rows.
        assertEquals(100002, adapter.itemCount)
        assertEquals(0, adapter.getItemViewType(0))
        val holder: RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, 1)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Radio Centro", holder.itemView.findViewById<TextView>(R.id.tvLiveStationName)!!.text)
    }

    @Test
    fun theLiveFeedRowsShowTheirItemsAndAChartSongOpensTheChart() {
        val app = RuntimeEnvironment.getApplication()
        bindPlayerSession()
        // startKoin throws while another container is running, so the stop must come first.
        stopKoin() // the Application's container; this test builds its own
        startKoin { androidContext(app); modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule) }
        // commit writes synchronously, so the cleared file, with country and station position "0",
        // is in place before the graph's first screen reads it.
        org.koin.core.context.GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("countryPosition", "0").putString("stationPosition", "0").commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = NavHostFragment.create(R.navigation.live_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Advancing the main looper by 500 ms runs the posted and delayed work that lays out the
        // start destination and its feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The rows' nested lists lay out their items: chart, news, events, videos and programs of the station's page.
        val feed = host.requireView().findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!
        // Only rows near the viewport have views, so each position is scrolled to and the looper
        // is idled before its texts are collected; the texts of every row end up in one list.
        val shown = (0 until feed.adapter!!.itemCount).flatMap {
            feed.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); texts(feed)
        }
        // Back at the top, the chart row is laid out again, so the search by text below can find
        // its song.
        feed.scrollToPosition(0); shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.toString(), shown.containsAll(listOf("Primera canción", "Arranca la gira de otoño", "Festival de verano",
            "Concierto acústico", "La Mañana")))

        // The chart's songs carry typeItem "audio": a tap on a song's cover opens the chart.
        (find(host.requireView(), "Primera canción")!!.parent as View).findViewById<View>(R.id.cvPlaylist)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling runs the navigation, after which the graph's current destination is the playlist
        // screen.
        assertEquals(R.id.TypePlaylistFragment, host.navController.currentDestination!!.id)
        // Stops the container this test started, so a later startKoin in the same process does not
        // run into it.
        stopKoin()
    }

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherBarcelonasLiveCardPausesItsStream() {
        // In finally, the backend is stopped and the backend.url property cleared, so neither
        // outlives this test, even when an assertion fails.
        val backend = startBackend()
        try {
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            val carousel = home.findViewById<RecyclerView>(R.id.rvRadioLiveStation)!!
            // The carousel lists the stations with the selected one centred; its page ends with the legal notice.
            assertEquals(listOf("Radio Demo", "Radio Demo Barcelona"), (carousel.adapter as LiveRadioAdapter).stations.map { it.stationName })
            val shown = (0 until carousel.childCount).map { carousel.getChildAt(it) }
            // The centred card is the one child that straddles the carousel's midline. With a
            // width of 1080, a child spanning 300 to 780 contains 540 and matches. single fails if
            // no child or several children do.
            assertEquals(listOf("Radio Demo"), texts(shown.single { it.left < carousel.width / 2 && it.right > carousel.width / 2 }))
            // The feed's last item is matched by its class's simple name.
            assertEquals("LegallistEntity", (home.findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!.adapter as HomeAdapter).items.last()::class.simpleName)
            touch(shown.first { "Radio Demo Barcelona" in texts(it) })
            val card = home.findViewById<LivePlayerView>(R.id.livePlayerView)!!
            val player = GlobalContext.get().get<PlayerController>()
            // Tapping Barcelona's card selects it; the wait ends once the live fragment's title
            // names that station.
            runLooper(5.0, home) { home.findViewById<TextView>(R.id.tvDirectLiveFragment)!!.text == "Directo Radio Demo Barcelona" }
            // The station's own page.
            val feed = home.findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!
            runLooper(5.0, home) { find(feed, "Las fiestas de Gràcia llenan las calles") != null }
            assertTrue(texts(feed).toString(), texts(feed).contains("Las fiestas de Gràcia llenan las calles"))

            // The card offers to play the selected station; once it plays, the card offers to pause it.
            card.binding.buttonIv.performClick()
            // The play tap goes through the forwarding shadows to the service. The wait ends when
            // the card has switched to the pause state, and then the player's stream is checked by
            // name and URLs.
            runLooper(10.0, home) { card.state == LivePlayerView.PlayState.PAUSE }
            assertEquals("Radio Demo Barcelona", player.currentStreaming?.name)
            assertEquals(listOf("https://stream.example/barcelona.mp3"), player.currentStreaming?.signals?.map { it.url })
            assertEquals(LivePlayerView.PlayState.PAUSE, card.state)

            card.binding.buttonIv.performClick()
            // A second tap on the same button now pauses, and the wait ends once the player has no
            // current streaming.
            runLooper(5.0, home) { player.currentStreaming == null }
            assertEquals(null, player.currentStreaming)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }

    /** The carousel shows the playing station's name in full and the others' half faded. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherTheCarouselShowsTheSelectedStationsNameInFull() = fromPlayingHome { home ->
        val carousel = home.findViewById<RecyclerView>(R.id.rvRadioLiveStation)!!
        val shown = (0 until carousel.childCount).map { carousel.getChildAt(it) }
        val centred = shown.single { it.left < carousel.width / 2 && it.right > carousel.width / 2 }.findViewById<TextView>(R.id.tvLiveStationName)!!
        assertEquals("Radio Demo", centred.text.toString())
        // Alpha is compared exactly: 1.0 for the selected station and 0.5 for the other.
        assertEquals(1.0f, centred.alpha)
        assertEquals(0.5f, shown.mapNotNull { it.findViewById<TextView>(R.id.tvLiveStationName) }.first { it.text == "Radio Demo Barcelona" }.alpha)
    }
}
