/*
 * Declares the nav bar data source: an observable item stream plus a one-shot suspend fetch taking
 * optional country and universeId.
 */
package com.nordetor.radio.features.navbar.domain.repositories

import com.nordetor.radio.features.navbar.domain.models.NavBarItem
import kotlinx.coroutines.flow.Flow

interface NavBarRepository {
    fun getItems(): Flow<List<NavBarItem>>
    suspend fun getMenuItems(country: String?, universeId: String?): List<NavBarItem>
}
