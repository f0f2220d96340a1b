package app.player.listeners

import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity

/**
 * What PlaybackController plays: a live stream with its signals, a podcast episode in its list, or
 * a music track in its list.
 */
sealed class TritonEntry {
    abstract fun url(): String
    abstract fun title(): String?

    data class Streaming(val stream: StreamingEntity, val mediaId: String, val cueId: String) : TritonEntry() {
        override fun url() = stream.signals.firstOrNull()?.url ?: ""
        override fun title() = stream.name
    }

    data class Podcast(val episode: PodcastEntity, val list: List<PodcastEntity>) : TritonEntry() {
        override fun url() = episode.url
        override fun title() = episode.title
    }

    data class Music(
        val station: String,
        val track: MusicEntity,
        val tracks: List<MusicEntity>,
        val position: Int,
        val duration: Long,
        val mediaId: String,
        val category: String,
        val analyticsTitle: String,
        val playlist: String
    ) : TritonEntry() {
        override fun url() = track.url
        override fun title() = track.title
    }
}
