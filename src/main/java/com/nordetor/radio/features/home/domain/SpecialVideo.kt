/*
 * Immutable value holding a video's title, subtitle and image path, all required.
 */
package com.nordetor.radio.features.home.domain

data class SpecialVideo(
    val title: String,
    val subTitle: String,
    val imagePath: String
)
