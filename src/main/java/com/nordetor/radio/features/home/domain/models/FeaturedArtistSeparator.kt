/*
 * HomeContentItem that carries no required data; its viewType defaults to a fixed string.
 */
package com.nordetor.radio.features.home.domain.models

data class FeaturedArtistSeparator(
    val viewType: String = "fin_contenidos_artista"
) : HomeContentItem
