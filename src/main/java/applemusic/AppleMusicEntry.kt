package applemusic

import app.feed.model.MusicEntity

/**
 * Structure with the Apple Music data to be used to preload a queue
 */
data class AppleMusicEntry(
    val music: MusicEntity,
    val musicList: List<MusicEntity>
)
