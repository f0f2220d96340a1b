package app.player.listeners

import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.feed.model.TodEntity

/**
 * What the screens show: an entry or ad that starts loading, and one that played to its end.
 */
interface UiListener {
    fun onMusicLoaded(track: MusicEntity)
    fun onPodcastLoaded(episode: PodcastEntity)
    fun onAdLoaded(ad: TodEntity)
    fun onAdPlayed(ad: TodEntity)
    fun onPodcastPlayed(episode: PodcastEntity)
    fun onMusicPlayed(track: MusicEntity)
}
