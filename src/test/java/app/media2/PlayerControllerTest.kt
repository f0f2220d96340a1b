/*
 * Tests PlayerController against a MediaSessionCompat that bindPlayerSession exposes through the
 * player service's intent. Commands go out through the controller's MediaController and are read
 * back from Robolectric's ShadowTransportControls; states come in by setting the session's
 * playback state, whose extras give a type and the entity as JSON. The tests follow the podcast
 * events for a queued episode, the play/pause toggle against the last published state, an error
 * reported as Idle, and currentStreaming, which holds a stream only until other content connects.
 */
package app.media2

import android.content.Context
import android.media.session.MediaController
import android.media.session.PlaybackState.ACTION_PAUSE
import android.media.session.PlaybackState.ACTION_PLAY
import android.media.session.PlaybackState.ACTION_PLAY_FROM_SEARCH
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import app.feed.model.PlaybackState
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity
import app.items.AudioListItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls

@RunWith(RobolectricTestRunner::class)
class PlayerControllerTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Assigned by connectedPlayer, which each test calls before it publishes anything.
     */
    private lateinit var session: MediaSessionCompat
    private val episode = PodcastEntity("7", "https://audio.example/7.mp3", "Episodio 7", "Programa",
        "https://img.example/7.png", "st1", "300", "u1", "card")

    private fun connectedPlayer(): PlayerController {
        session = bindPlayerSession()
        // idle delivers the browser connection, so the later reads of mediaController find the
        // controller connected.
        return PlayerController(context).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * lastPerformedAction is the last transport command the controller sent, such as ACTION_PAUSE.
     */
    private fun PlayerController.lastAction() = Shadow.extract<ShadowTransportControls>(
        (mediaController!!.mediaController as MediaController).transportControls).lastPerformedAction

    private fun publish(state: Int, extras: Bundle) {
        session.setPlaybackState(PlaybackStateCompat.Builder().setState(state, 0L, 1f).setExtras(extras).build())
        idle()
    }

    private fun podcastExtras() = bundleOf("type" to "podcast", "data" to Gson().toJson(episode))

    @Test
    fun podcastQueueReachesTheSessionAndItsStatesComeBack() {
        val player = connectedPlayer()
        val events = mutableListOf<String>()
        // Error-subject events are recorded by class name; Loading is expected first, before the
        // session reports any state.
        player.errorSubject.addSynchronized(ItemListener { events += it.javaClass.simpleName })
        player.podcastSubject.addSynchronized(object : ListListener {
            override fun onCompleted(podcast: PodcastEntity) { events += "skipping" }
            override fun onStart(podcast: PodcastEntity) { events += "playing ${podcast.title}" }
            override fun onPause(podcast: PodcastEntity) { events += "paused" }
            override fun onStop(podcast: PodcastEntity) { events += "stopped" }
            override fun onConnecting(podcast: PodcastEntity, list: List<AudioListItem>) { events += "connecting" }
        })

        player.playEntry(MediaItem.Podcast(episode, listOf(episode)))
        // Read right after playEntry and before any state is published, so it is the command
        // playEntry itself sent.
        val sent = player.lastAction()
        publish(PlaybackStateCompat.STATE_CONNECTING, podcastExtras())
        publish(PlaybackStateCompat.STATE_PLAYING, podcastExtras())

        assertEquals(ACTION_PLAY_FROM_SEARCH, sent)
        assertEquals(listOf("Loading", "connecting", "playing Episodio 7"), events)
    }

    @Test
    fun toggleFollowsTheSessionStateAndAnErrorReportsIdle() {
        val player = connectedPlayer()
        val states = mutableListOf<PlaybackState>()
        player.errorSubject.addSynchronized(ItemListener { states += it })

        // The toggle sends pause when the last published state is PLAYING, and play once it is
        // PAUSED.
        publish(PlaybackStateCompat.STATE_PLAYING, podcastExtras())
        player.playPause()
        assertEquals(ACTION_PAUSE, player.lastAction())
        publish(PlaybackStateCompat.STATE_PAUSED, podcastExtras())
        player.playPause()
        assertEquals(ACTION_PLAY, player.lastAction())

        // An error state whose extras hold only a number under data; the one report expected is
        // Idle.INSTANCE.
        publish(PlaybackStateCompat.STATE_ERROR, bundleOf("data" to 0))
        assertEquals(listOf<PlaybackState>(PlaybackState.Idle.INSTANCE), states)
    }

    @Test
    fun liveStreamIsHeldUntilOtherContentStarts() {
        val player = connectedPlayer()
        val stream = StreamingEntity("Radio Uno", "https://img.example/uno.png", emptyList())

        publish(PlaybackStateCompat.STATE_PLAYING, bundleOf("type" to "streaming", "data" to Gson().toJson(stream)))
        assertEquals(stream, player.currentStreaming)
        // A podcast connecting is enough to clear the held stream.
        publish(PlaybackStateCompat.STATE_CONNECTING, podcastExtras())
        assertNull(player.currentStreaming)
    }
}
