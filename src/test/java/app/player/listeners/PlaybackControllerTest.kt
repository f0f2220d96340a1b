/*
 * Runs PlaybackController on Robolectric with listeners that record its events in order. A stream
 * with two signals checks that a player reporting state 202 is replaced by a new player on the
 * next signal, and that after the last signal the controller reports Failed and drops its entry. A
 * podcast served by a local BackendServer checks that an ad loads and plays for MediaPlayer2's
 * default length before the episode. From the launcher with a station playing, touching that
 * station again must release the old player.
 */
package app.player.listeners

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import start.fromPlayingHome
import start.runLooper
import start.texts
import start.touch
import app.download4.DownloadDependencies
import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import app.feed.model.TodEntity
import app.media4.ServiceLocator
import backend.BackendServer
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import io.didomi.sdk.Didomi
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import app.sbm.MediaPlayer2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A live stream through the Triton engine: its states, the failover over its signals, and the end. */
@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val controller by lazy { PlaybackController(app) }
    private val events = mutableListOf<String>()
    private var server: BackendServer? = null

    @Before
    fun setUp() {
        // Didomi is initialised before the lazy controller is first read, on the next line.
        Didomi.getInstance().initialize(app, "clave", null, null, null, false)
        controller.streamListener = object : StreamListener {
            override fun onConnecting(streamingEntity: StreamingEntity) { events.add("connecting") }
            override fun onPlaying(streamingEntity: StreamingEntity) { events.add("playing") }
            override fun onStopped(streamingEntity: StreamingEntity) { events.add("stopped") }
        }
        // Completion events are recorded by class name, such as Failed.
        controller.completionListener = QueueListener { events.add(it.javaClass.simpleName) }
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty("backend.url")
        stopKoin()
    }

    private fun stream(vararg signals: StreamingSignalEntity) =
        TritonEntry.Streaming(StreamingEntity("Radio Centro", "", signals.toList()), "radio-centro", "cue")

    @Test
    fun streamFailsOverToEachSignalThenReportsFailed() {
        val entry = stream(StreamingSignalEntity(mount = "CENTRO"), StreamingSignalEntity(url = "https://stream.example/centro.mp3"))
        // Loading a stream reports connecting and then playing at once, with no looper idling.
        PlaybackController.loadEntry(controller, entry)
        val first = controller.player!!
        assertEquals(listOf("connecting", "playing"), events)

        events.clear()
        // State 202 from the current player moves on to the next signal: a new player, and
        // connecting and playing again.
        controller.onPlayerStateChanged(first, 202)
        assertNotSame(first, controller.player)
        assertEquals(listOf("connecting", "playing"), events)

        events.clear()
        // The same state on the last signal's player leaves no signal to try, so Failed is
        // reported and currentEntry is cleared.
        controller.onPlayerStateChanged(controller.player, 202)
        assertEquals(listOf("Failed"), events)
        assertNull(controller.currentEntry)
    }

    @Test
    fun podcastPlaysItsAdFirstThenTheEpisode() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server!!.url())
        MediaDatabase.instance = null
        DownloadDependencies.downloadManager = ServiceLocator(app).repository
        controller.uiListener = object : UiListener {
            override fun onMusicLoaded(track: MusicEntity) {}
            override fun onPodcastLoaded(episode: PodcastEntity) { events.add("episode ${episode.id}") }
            override fun onAdLoaded(ad: TodEntity) { events.add("ad") }
            override fun onAdPlayed(ad: TodEntity) { events.add("ad played") }
            override fun onPodcastPlayed(episode: PodcastEntity) {}
            override fun onMusicPlayed(track: MusicEntity) {}
        }
        val episode = PodcastEntity("ep1", "https://audio.example/ep1.mp3", "Episodio", "", "", "100", "", "u1", "c1")
        PlaybackController.loadEntry(controller, TritonEntry.Podcast(episode, listOf(episode)))
        // The ad arrives asynchronously from the local backend, so the loop idles the main looper
        // and sleeps 50 ms between tries, up to 100 tries, about 5 s, until the ad is reported.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ("ad" in events) break
            Thread.sleep(50)
        }
        assertEquals(listOf("ad"), events)
        // The loaded ad's impression URL waits in pendingVendors, and the player holds the ad with
        // MediaPlayer2's default duration.
        assertEquals(listOf("http://127.0.0.1/ads/impresion/ad1"), controller.pendingVendors)
        assertEquals(MediaPlayer2.DEFAULT_DURATION_MS, controller.player!!.duration)

        // The ad plays for its length and ends by itself; its impressions go out through the app's
        // TapOnDemandApi, and the episode follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaPlayer2.DEFAULT_DURATION_MS.toLong()))
        assertEquals(listOf("ad", "ad played", "episode ep1"), events)
        assertFalse(controller.adJob!!.isCancelled)
        // adJob ran to completion rather than being cancelled, and 203, the playing state, is the
        // episode's.
        assertEquals(203, controller.player!!.state)
    }

    /** The playback service the app bound, as Robolectric runs it: its instrumentation keeps the real services it bound. */
    private fun boundService(): PlayerPlaybackService {
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        // Robolectric keeps bound services in a private realBoundServices field whose records map
        // holds each record's service; single() fails unless exactly one PlayerPlaybackService is
        // bound.
        val bound = ShadowInstrumentation::class.java.getDeclaredField("realBoundServices").apply { isAccessible = true }.get(instrumentation)
        val records = bound.javaClass.getDeclaredField("records").apply { isAccessible = true }.get(bound) as Map<*, *>
        return records.values.map { record -> record!!.javaClass.getDeclaredField("service").apply { isAccessible = true }.get(record) }
            .filterIsInstance<PlayerPlaybackService>().single()
    }

    /** From the launcher, with Radio Demo playing, a touch on Radio Demo again in Directo's carousel (another of its
     *  tiles, off the middle) plays it on a new player and releases the one that played it: one player plays. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun touchingThePlayingStationAgainReleasesThePlayerThatPlayedIt() = fromPlayingHome { home ->
        val playback = boundService().player
        val first = playback.player!!
        val carousel = home.findViewById<RecyclerView>(R.id.rvRadioLiveStation)!!
        // One second of looper time lets the carousel lay out its tiles before their positions are
        // read.
        runLooper(1.0, home)
        val tiles = (0 until carousel.childCount).map { carousel.getChildAt(it) }
            .filter { texts(it) == listOf("Radio Demo") && it.left >= 0 && it.right <= carousel.width }
        // left + right - width is twice a tile centre's offset from the carousel's centre, so
        // maxBy picks the tile furthest from the middle: on a 1000 px carousel, tiles at 0..300
        // and 350..650 give 700 and 0, and the first is touched.
        touch(tiles.maxBy { Math.abs(it.left + it.right - carousel.width) })
        // Waits up to 5 s of looper time for the service to hold a different player.
        runLooper(5.0, home) { playback.player !== first }
        assertNotSame(first, playback.player)
        // 204: released; 203: playing.
        assertEquals(listOf(204, 203), listOf(first.state, playback.player!!.state))
    }
}
