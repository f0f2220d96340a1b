/*
 * Nav-bar config shapes share one sealed parent: a country may carry universes and a menu, and
 * each universe carries its own required menu of items.
 */
package com.nordetor.radio.features.navbar.data.remoteconfig_source

sealed class NavBarRemoteConfigDtos {

    /**
     * universes and menu default to null, and nothing here ties them to hasUniverses.
     */
    data class CountryDto(
        val id: String,
        val name: String,
        val hasUniverses: Boolean,
        val normalizedName: String? = null,
        val universes: List<UniverseDto>? = null,
        val menu: List<MenuItemDto>? = null,
        val site: String
    ): NavBarRemoteConfigDtos()

    data class UniverseDto(
        val id: String,
        val name: String,
        val normalizedName: String,
        val menu: List<MenuItemDto>
    ): NavBarRemoteConfigDtos()

    /**
     * The id is an Int, unlike the String ids of countries and universes.
     */
    data class MenuItemDto(
        val id: Int,
        val icon: String,
        val link: String,
        val section: String,
        val source: String? = null,
        val name: String,
        val type: String? = null,
        val newsTitle: String? = null
    ): NavBarRemoteConfigDtos()
}
