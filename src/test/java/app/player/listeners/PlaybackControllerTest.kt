package app.player.listeners

import android.os.Looper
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
        Didomi.getInstance().initialize(app, "clave", null, null, null, false)
        controller.streamListener = object : StreamListener {
            override fun onConnecting(streamingEntity: StreamingEntity) { events.add("connecting") }
            override fun onPlaying(streamingEntity: StreamingEntity) { events.add("playing") }
            override fun onStopped(streamingEntity: StreamingEntity) { events.add("stopped") }
        }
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
        PlaybackController.loadEntry(controller, entry)
        val first = controller.player!!
        assertEquals(listOf("connecting", "playing"), events)

        events.clear()
        controller.onPlayerStateChanged(first, 202)
        assertNotSame(first, controller.player)
        assertEquals(listOf("connecting", "playing"), events)

        events.clear()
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
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ("ad" in events) break
            Thread.sleep(50)
        }
        assertEquals(listOf("ad"), events)
        assertEquals(listOf("http://127.0.0.1/ads/impresion/ad1"), controller.pendingVendors)
        assertEquals(MediaPlayer2.DEFAULT_DURATION_MS, controller.player!!.duration)

        // The ad plays for its length and ends by itself; its impressions go out through the app's
        // TapOnDemandApi, and the episode follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaPlayer2.DEFAULT_DURATION_MS.toLong()))
        assertEquals(listOf("ad", "ad played", "episode ep1"), events)
        assertFalse(controller.adJob!!.isCancelled)
        assertEquals(203, controller.player!!.state)
    }
}
