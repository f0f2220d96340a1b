package spotify.playback

import app.feed.model.MusicEntity

// type 0 plays the tracks of musicList one by one, type 1 plays a playlist from the position of music
data class SpotifyEntry(var music: MusicEntity, val musicList: List<MusicEntity>, val type: Int)
