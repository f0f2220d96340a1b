package com.nordetor.radio.features.navbar.data.remoteconfig_source

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordetor.radio.features.navbar.domain.models.NavBarItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * NavBar Remote Config Source. Reads the JSON from Firebase Remote Config
 * and returns domain-level [NavBarItem]s.
 */
class NavBarRemoteConfigDataSource {

    /**
     * getString reads only the values already activated on this instance; no fetch is started
     * here.
     */
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Suspended call that obtains the raw JSON under the key "bottom_bar",
     * parses it into a list of [CountryDto], then returns a list of [NavBarItem].
     *
     *  - find country by [country]
     *  - if the country has universes, find universe by [universeId]
     *  - map menu items to domain
     */
    suspend fun getMenuItems(country: String, universeId: String): List<NavBarItem> =
        withContext(Dispatchers.IO) {

            // 1) fetch the raw JSON
            val jsonStr = remoteConfig.getString("bottom_bar")

            // 2) parse to a list of CountryDto
            val gson = Gson()
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CountryDto objects.
            val countryListType = object : TypeToken<List<NavBarRemoteConfigDtos.CountryDto>>() {}.type
            // Country names match ignoring case, so "ES" finds "es"; universe ids must match
            // exactly.
            val countries: List<NavBarRemoteConfigDtos.CountryDto> =
                gson.fromJson(jsonStr, countryListType)

            // 3) find the matching CountryDto
            val countryDto = countries.firstOrNull { it.name.equals(country, ignoreCase = true) }

            // If universes are defined:
            if (countryDto != null && countryDto.hasUniverses) {
                // find the universeDto
                val universeDto = countryDto.universes?.firstOrNull { it.id == universeId }

                // flatten menus
                val flattenMenu = universeDto?.menu?.mapNotNull { menuItem ->
                    menuItem.toDomain(countryDto)
                }
                // build a final list
                flattenMenu ?: emptyList()

            } else {
                // If the country has no universes, use the country-level menu
                val regularMenu = countryDto?.menu?.mapNotNull { menuItem ->
                    menuItem.toDomain(countryDto)
                }
                // An unknown country gives an empty list. When universes are defined, an unknown
                // universeId also gives an empty list, not the country-level menu.
                regularMenu ?: emptyList()
            }
        }
}
