package com.nordetor.radio.features.navbar.data

import com.nordetor.radio.features.common.data.AppMemoryCache
import com.nordetor.radio.features.navbar.data.remoteconfig_source.NavBarRemoteConfigDataSource
import com.nordetor.radio.features.navbar.domain.models.NavBarItem
import com.nordetor.radio.features.navbar.domain.repositories.NavBarRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implementation of [NavBarRepository].
 *
 * Retrieves menu items for a given country and universe ID from
 * [NavBarRemoteConfigDataSource], keeping them in an in-memory cache.
 */
class NavBarRepositoryImpl(
    val remoteSource: NavBarRemoteConfigDataSource
) : NavBarRepository {

    // In-memory cache: Key: "country_universeId" -> List of [NavBarItem]
    private val cache = AppMemoryCache<List<NavBarItem>>()

    // Country of the last request; a change clears all memory caches
    var lastChecked: String = ""

    /**
     * Receives every result of getMenuItems, whether it came from the cache or from remote config.
     */
    private val _items = MutableStateFlow<List<NavBarItem>>(emptyList())
    val items: StateFlow<List<NavBarItem>> = _items.asStateFlow()

    override fun getItems(): Flow<List<NavBarItem>> = items

    /**
     * The country must differ from lastChecked for caches to be cleared, so alternating countries
     * keeps re-clearing and re-reading remote config.
     */
    override suspend fun getMenuItems(
        country: String?,
        universeId: String?
    ): List<NavBarItem> {
        // A missing country or universe is looked up as an empty name.
        val country = country.orEmpty()
        val universeId = universeId.orEmpty()
        // If the country changes, clear all memory caches.
        if (country != lastChecked) {
            AppMemoryCache.clearAllCaches()
            lastChecked = country
        }

        // For example, country "es" with universeId "7" gives the key "es_7".
        val cacheKey = "${country}_$universeId"

        // Check memory cache; if not cached, fetch from remote config
        val cachedItems = cache.get(cacheKey)
        val result = cachedItems ?: remoteSource.getMenuItems(country, universeId)

        // Store in memory, update state flow
        _items.value = emptyList()
        _items.value = result
        // The result is stored even when it is empty, so a missing menu is not re-read until
        // caches are cleared.
        cache.put(cacheKey, result)

        return result
    }
}
