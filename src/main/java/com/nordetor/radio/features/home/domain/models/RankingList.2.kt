package com.nordetor.radio.features.home.domain.models

// Extracts the video id from the first YouTube link, or "" when its url has none.
fun List<MediaLink>.getYoutubeId(): String? {
    // Null when no YouTube link exists.
    val url = this.find { it.type == MediaLink.Companion.MediaType.YOUTUBE }?.url
    return url?.let {
        // The lookbehind keeps only the text after a known prefix, ending at #, &, ? or newline,
        // so "youtu.be/abc?t=1" gives "abc".
        val videoIdPattern = "(?<=watch\\?v=|/videos/|/shorts/|/live/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*"
        val regex = videoIdPattern.toRegex()
        val matchResult = regex.find(it)
        matchResult?.value.orEmpty()
    }
}

fun List<MediaLink>.getYoutubeLink(): MediaLink? = this.find { it.type == MediaLink.Companion.MediaType.YOUTUBE }
