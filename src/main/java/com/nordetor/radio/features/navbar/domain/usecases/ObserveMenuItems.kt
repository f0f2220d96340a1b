/*
 * Hands back the repository's item stream unchanged, so emissions and errors follow whatever Flow
 * the repository returns.
 */
package com.nordetor.radio.features.navbar.domain.usecases

import com.nordetor.radio.features.navbar.domain.models.NavBarItem
import com.nordetor.radio.features.navbar.domain.repositories.NavBarRepository
import kotlinx.coroutines.flow.Flow

class ObserveMenuItems(private val repo: NavBarRepository) {
    operator fun invoke(): Flow<List<NavBarItem>> = repo.getItems()
}
