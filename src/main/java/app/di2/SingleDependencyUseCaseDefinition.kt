/*
 * Builds RepositoryRequest from its single constructor argument, which Koin resolves by type.
 */
package app.di2

import org.koin.core.definition.Definition
import app.related.RepositoryRequest

val SingleDependencyUseCaseDefinition: Definition<RepositoryRequest> = {
    RepositoryRequest(
        get()
    )
}
