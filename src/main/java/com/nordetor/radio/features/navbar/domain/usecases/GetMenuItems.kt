/*
 * Wraps the repository's one-shot menu fetch so callers receive a Result instead of a thrown
 * exception.
 */
package com.nordetor.radio.features.navbar.domain.usecases

import com.nordetor.radio.features.navbar.domain.models.NavBarItem
import com.nordetor.radio.features.navbar.domain.repositories.NavBarRepository

class GetMenuItems(private val repo: NavBarRepository) {
    suspend operator fun invoke(country: String?, universeId: String?): Result<List<NavBarItem>> {
        return try {
            Result.success(repo.getMenuItems(country, universeId))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
