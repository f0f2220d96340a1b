package app.player.listeners

import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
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

    @Before
    fun setUp() {
        Didomi.getInstance().initialize(app, "clave", null, null, null, false)
        controller.streamListener = object : LoadListener {
            override fun onPause(streamingEntity: StreamingEntity) { events.add("connecting") }
            override fun onError(streamingEntity: StreamingEntity) { events.add("playing") }
            override fun onEnd(streamingEntity: StreamingEntity) { events.add("stopped") }
        }
        controller.completionListener = QueueListener { events.add(it.javaClass.simpleName) }
    }

    private fun stream(vararg signals: StreamingSignalEntity) =
        TritonEntry.Streaming(StreamingEntity("Radio Centro", "", signals.toList()), "radio-centro", "cue")

    @Test
    fun streamFailsOverToEachSignalThenReportsFailed() {
        val entry = stream(StreamingSignalEntity(mount = "CENTRO"), StreamingSignalEntity(url = "https://stream.example/centro.mp3"))
        PlaybackController.loadEntry(controller, entry)
        val first = controller.player!!
        assertEquals(listOf("connecting", "playing"), events)
        assertEquals("los40-app-tod", PlaybackController.distCode)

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
    fun streamWithoutSignalsIsUnplayable() {
        PlaybackController.loadEntry(controller, stream())
        assertEquals(listOf("Unplayable"), events)
        assertNull(controller.player)
    }
}
