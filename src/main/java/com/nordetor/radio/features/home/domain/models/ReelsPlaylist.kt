/*
 * Bundles reel items with their header as one home content item.
 */
package com.nordetor.radio.features.home.domain.models

data class ReelsPlaylist(
    val items: List<ReelsPlayListItem>,
    val headerContent: HeaderContent
) : HomeContentItem
