/*
 * Builds PagedListCallback with a Koin-resolved repository, and the definition itself is visible
 * only within its module.
 */
package app.di2

import org.koin.core.definition.Definition
import app.feed.PagedListCallback

internal val SessionUseCaseDefinition: Definition<PagedListCallback> = {
    PagedListCallback(
        repository = get()
    )
}
