package com.nordetor.radio.features.news.data.sources

/**
 * Sealed, so a when over PhotoElementDto and VideoElementDto is exhaustive.
 */
sealed interface ContentElementDto {
    val primary: Boolean
    val active: Boolean?
}
