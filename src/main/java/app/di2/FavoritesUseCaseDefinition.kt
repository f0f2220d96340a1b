/*
 * Builds RepositoryResultLiveData with a repository that Koin resolves from the declared parameter
 * type.
 */
package app.di2

import org.koin.core.definition.Definition
import repository.RepositoryResultLiveData

val FavoritesUseCaseDefinition: Definition<RepositoryResultLiveData> = {
    RepositoryResultLiveData(
        repository = get()
    )
}
