/*
 * Pairs a list of audio entries with one header so they form a single HomeContentItem.
 */
package com.nordetor.radio.features.home.domain.models

data class AudiosByTagList(
    val audios: List<AudioByTag>,
    val headerContent: HeaderContent
) : HomeContentItem
