/*
 * Immutable value holding an artist feature's title, artist name, subtitle and image path.
 */
package com.nordetor.radio.features.home.domain

data class SpecialArtist(
    val title: String,
    val artist: String,
    val subTitle: String,
    val imagePath: String
)
