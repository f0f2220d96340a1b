/*
 * Three player-content cases: an unknown cue, a track with title, album, artist and cover URL, or
 * an ad with a title.
 */
package app.feed.model

sealed class PlayerContent {

    object UnknownCue: PlayerContent()

    data class TrackContent(
        var title: String = "",
        var album: String = "",
        var artist: String = "",
        var coverUrl: String = ""
    ): PlayerContent()

    data class AdContent(
        var title: String = "",
    ): PlayerContent()

}
