/*
 * HomeContentItem for featured entries: description, url and contentType are required, while
 * imageUrl, kicker and displayTitle default empty and headerContent defaults to HeaderContent().
 */
package com.nordetor.radio.features.home.domain.models

data class FeaturedContent(
    val description: String,
    val imageUrl: String = "",
    val url: String,
    val contentType: String,
    val headerContent: HeaderContent = HeaderContent(),
    val kicker: String = "",
    val displayTitle: String = ""
) : HomeContentItem
