package com.nordetor.radio.features.navbar.data.remoteconfig_source

import com.nordetor.radio.R
import com.nordetor.radio.features.navbar.domain.models.NavBarItem

/**
 * Maps icon names from the remote config to an actual drawable resource.
 */
private fun gerResourceImageByName(iconName: String): Int {
    // Matching is exact and case-sensitive, so any other name, including "Home", gets the home
    // icon.
    return when (iconName) {
        "home" -> R.drawable.home
        "music" -> R.drawable.music
        "programs" -> R.drawable.promotions
        "news" -> R.drawable.news
        "list" -> R.drawable.list
        "personal" -> R.drawable.personal
        else -> R.drawable.home
    }
}

/**
 * Converts a menu item DTO to a domain model [NavBarItem].
 */
fun NavBarRemoteConfigDtos.MenuItemDto.toDomain(parent: NavBarRemoteConfigDtos.CountryDto): NavBarItem =
    NavBarItem(
        this.id,
        gerResourceImageByName(this.icon),
        this.link,
        this.section,
        this.source,
        this.name,
        this.type,
        parent.site,
        this.newsTitle ?: "",
    )
