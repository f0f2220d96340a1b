package app.di2

import org.koin.core.definition.Definition
import app.feed.PagedListCallback

/**
 * The only dependency, notificationsLoader, is resolved by type.
 */
val SessionUseCaseDefinition: Definition<PagedListCallback> = {
    PagedListCallback(
        notificationsLoader = get()
    )
}
